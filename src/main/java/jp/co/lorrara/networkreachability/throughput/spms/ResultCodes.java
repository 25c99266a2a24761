/*
 * Translates a numeric result id from 1 to 23 into an integer status code and a text message,
 * through two parallel switches that must stay aligned case by case. SpmsTools searches statusCode
 * to turn a negated native return value back into an id, and then reads both the message and the
 * status for that id. Any id outside 1 to 23 makes either method throw NullPointerException.
 */
package jp.co.lorrara.networkreachability.throughput.spms;

public abstract class ResultCodes {

    /**
     * Codes fall in three bands: id 1 gives 0, ids 2 to 14 give id + 98 (id 5 gives 103), and ids
     * 15 to 23 give id + 486 (id 15 gives 501). If two ids shared a code, the reverse lookup in
     * SpmsTools would stop at the first id it tries.
     */
    public static int statusCode(int id) {
        switch (id) {
            case 1:
                return 0;
            case 2:
                return 100;
            case 3:
                return 101;
            case 4:
                return 102;
            case 5:
                return 103;
            case 6:
                return 104;
            case 7:
                return 105;
            case 8:
                return 106;
            case 9:
                return 107;
            case 10:
                return 108;
            case 11:
                return 109;
            case 12:
                return 110;
            case 13:
                return 111;
            case 14:
                return 112;
            case 15:
                return 501;
            case 16:
                return 502;
            case 17:
                return 503;
            case 18:
                return 504;
            case 19:
                return 505;
            case 20:
                return 506;
            case 21:
                return 507;
            case 22:
                return 508;
            case 23:
                return 509;
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Returns the text for the same id that statusCode maps, so id 2 pairs "dup call" with status
     * 100 and id 15 pairs "timed out" with 501. SpmsTools also writes several of these strings
     * literally on its own error paths, so changing one here does not change those.
     */
    public static String message(int id) {
        switch (id) {
            case 1:
                return "不明";
            case 2:
                return "dup call";
            case 3:
                return "auth_error(invalid api-key)";
            case 4:
                return "auth_error(invalid con-key or host or port)";
            case 5:
                return "getaddrinfo1(invalid host or port)";
            case 6:
                return "getaddrinfo1(invalid host or port2)";
            case 7:
                return "could not open udp";
            case 8:
                return "could not set nonblocking mode";
            case 9:
                return "auth_error(could not send key)";
            case 10:
                return "could not send notify";
            case 11:
                return "no reslut data";
            case 12:
                return "minus speed value";
            case 13:
                return "user cancel";
            case 14:
                return "invalid connect key";
            case 15:
                return "timed out";
            case 16:
                return "no big packet";
            case 17:
                return "error type 503 (reserved for future use)";
            case 18:
                return "error type 504 (reserved for future use)";
            case 19:
                return "error type 505 (reserved for future use)";
            case 20:
                return "error type 506 (reserved for future use)";
            case 21:
                return "error type 507 (reserved for future use)";
            case 22:
                return "error type 508 (reserved for future use)";
            case 23:
                return "error type 509 (reserved for future use)";
            default:
                throw new NullPointerException();
        }
    }
}
