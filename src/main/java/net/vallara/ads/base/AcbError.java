package net.vallara.ads.base;

/**
 * Why an ad failed to load: a code of the SDK's, or a vendor's message.
 */
public class AcbError {
    /**
     * The code of an error that a vendor reported in its own words.
     */
    public static final int VENDOR_ERROR = -1;

    private final int code;
    private final String message;

    private AcbError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AcbError fromCode(int code) {
        return new AcbError(code, "error " + code);
    }

    public static AcbError fromCodeAndMessage(int code, String message) {
        return new AcbError(code, message);
    }

    public static AcbError fromVendor(String vendor, String message) {
        return new AcbError(VENDOR_ERROR, vendor + ": " + message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AcbError(" + code + ", " + message + ")";
    }
}
