/*
 * Holds negative error codes grouped by thousands, plus a classifier that maps any code to one of
 * the byte TYPE_ values.
 */
package quaveFen;

public class ErrorCodes {

    public static final int ERROR_NONE = 0;

    public static final int ERROR_CODE_1 = -1;
    public static final int ERROR_CODE_2 = -2;
    public static final int ERROR_CODE_3 = -3;
    public static final int ERROR_CODE_4 = -4;
    public static final int ERROR_CODE_5 = -5;
    public static final int ERROR_CODE_6 = -6;
    public static final int ERROR_CODE_7 = -7;
    public static final int ERROR_GROUP_1000 = -1000;
    public static final int ERROR_GROUP_2000 = -2000;
    public static final int ERROR_GROUP_3000 = -3000;
    public static final int ERROR_GROUP_4000 = -4000;
    public static final int ERROR_GROUP_5000 = -5000;

    public static final int ERROR_CODE_51 = -51;
    public static final int ERROR_CODE_52 = -52;
    public static final int ERROR_CODE_53 = -53;
    public static final int ERROR_CODE_54 = -54;
    public static final int ERROR_CODE_55 = -55;
    public static final int ERROR_CODE_56 = -56;
    public static final int ERROR_CODE_57 = -57;
    public static final int ERROR_CODE_58 = -58;
    public static final int ERROR_CODE_59 = -59;
    public static final int ERROR_CODE_60 = -60;
    public static final int ERROR_CODE_61 = -61;
    public static final int ERROR_CODE_62 = -62;
    public static final int ERROR_CODE_63 = -63;
    public static final int ERROR_CODE_64 = -64;

    public static final int ERROR_CODE_101 = -101;
    public static final int ERROR_CODE_102 = -102;
    public static final int ERROR_CODE_103 = -103;
    public static final int ERROR_CODE_104 = -104;
    public static final byte TYPE_NONE = 0;
    public static final byte TYPE_1 = 1;
    public static final byte TYPE_2 = 2;
    public static final byte TYPE_3 = 3;
    public static final int ERROR_GROUP_6000 = -6000;
    public static final int ERROR_GROUP_7000 = -7000;
    public static final int ERROR_GROUP_8000 = -8000;
    public static final int ERROR_UNKNOWN = -99999;


    /**
     * Integer division truncates toward zero. -2503 gives group -2000 and -6001 gives -6000. code
     * keeps the last two digits with their sign, so -2503 gives -3.
     */
    public static byte getErrorType(int error) {
        int type = TYPE_3;
        int group = error / 1000 * 1000;
        int code = error % 100;

        // Only groups -1000 to -5000 give TYPE_NONE. Every other value gives TYPE_3, including the
        // -6000 to -8000 groups, 0 and positive values.
        switch (group) {
            case ERROR_GROUP_1000:
            case ERROR_GROUP_2000:
            case ERROR_GROUP_3000:
            case ERROR_GROUP_4000:
            case ERROR_GROUP_5000:
                type = TYPE_NONE;
                break;
            default:
                type = TYPE_3;
                break;
        }

        // A last-two-digits code of -3 overrides the group. -2503 gives TYPE_2 rather than
        // TYPE_NONE, and -103 gives TYPE_2 rather than TYPE_3. A positive 3 stays TYPE_3 because
        // its remainder is +3.
        if (code == ERROR_CODE_3) {
            type = TYPE_2;
        }

        return (byte) type;
    }
}
