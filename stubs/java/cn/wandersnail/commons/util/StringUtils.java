// Stand-in for wandersnail commons (cn.wandersnail.commons.util.StringUtils): hex text of a byte array.
package cn.wandersnail.commons.util;

public class StringUtils {

    /** Two upper-case hex digits per byte, with separator between bytes; null or empty gives "". */
    public static String toHex(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        if (bytes == null) return "";
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) sb.append(separator);
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
