package net.vallara.ads.adadapter.FacebookbidNativeAdapter;

public final class R {
    public static final class drawable {
        public static final int lib_native_fullad_arrow = 2130837624;
    }
}
