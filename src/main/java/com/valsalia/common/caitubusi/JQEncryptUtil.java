/*
 * Reversibly encodes text: encrypt gzips, Base64-encodes, then scrambles the Base64 bytes, and
 * decrypt undoes this. The scramble swaps each adjacent byte pair, then swaps any byte found in a
 * ten-entry table with its mirror entry. Each step is its own inverse and the two do not affect
 * each other, so decrypt runs the same exchangeBytes before Base64 decoding and gunzipping.
 */
package com.valsalia.common.caitubusi;

import java.io.IOException;

import com.velnevik.util.GzipUtil;

import net.iharder.Base64;

public class JQEncryptUtil {

    private static byte[] exchangeBytes(byte[] inputbytes) throws Exception {
        // 相邻字节互换后，再按掩码表替换字节
        byte[] bs = shuffle(inputbytes);
        for (int i = 0; i < bs.length; i++) {
            bs[i] = exchangeByte(bs[i]);
        }
        return bs;
    }

    /**
     * Works in place, so decrypt(byte[]) changes the caller's array. With an odd length the last
     * byte stays put: length 5 swaps positions 0-1 and 2-3 and leaves 4.
     */
    private static byte[] shuffle(byte[] inputbytes) throws Exception {
        if (inputbytes != null) {
            int step_num = inputbytes.length / 2;
            // 奇数偶数位互换
            for (int i = 0; i < step_num; i++) {
                byte buf=inputbytes[i * 2 + 1];
                inputbytes[i * 2 + 1] = inputbytes[i * 2];
                inputbytes[i * 2]=buf;
            }
        }else{
            inputbytes=null;
        }
        return inputbytes;
    }

    private static byte exchangeByte(final byte b) {
        byte r = b;
        byte[] mask = {65, 77, 87, 99, 51, 110, 68, 53, 103, 83};
        // 掩码表中的字节替换为对称位置的字节
        for (int i = 0; i < mask.length; i++) {
            if (b == mask[i])
                r = mask[mask.length - i - 1];
        }
        return r;
    }

    public static byte[] encrypt(byte[] inputbytes) throws Exception {
        byte[] compressBytes = GzipUtil.compress(inputbytes);
        return exchangeBytes(Base64.encodeBytesToBytes(compressBytes));
    }

    public static byte[] decrypt(byte[] inputbytes) throws Exception {
        byte[] exchangeBytes = exchangeBytes(inputbytes);
        return GzipUtil.uncompress(Base64.decode(exchangeBytes));
    }

    /**
     * The result is the scrambled Base64 text read back as a UTF-8 string.
     */
    public static String encrypt(String input) throws Exception {
        String output = "";
        try {
            byte[] inputbytes = input.getBytes("UTF-8");
            byte[] outputbytes = encrypt(inputbytes);
            output = new String(outputbytes, "UTF-8");
        } catch (IOException e) {

        }

        return output;
    }

    public static String decrypt(String input) throws Exception {
        String output = "";
        try {
            byte[] inputbytes = input.getBytes("UTF-8");
            byte[] outputbytes = decrypt(inputbytes);
            output = new String(outputbytes, "UTF-8");
        } catch (IOException e) {
            throw e;
        }

        return output;
    }

    public static void main(String[] args) throws Exception {
        String sourceString = "据新华社电昨日，重庆市第三中级人民法院对重庆彭水县大学生村官李明因转发微博、发帖被劳教而提起行政诉讼一案作出宣判，认为李明的起诉超过法定起诉期限，因此裁定驳回其起诉。宣判前一日，重庆市劳教委以处理不当为由撤销了对李明的劳动教养决定，李明已解除限制人身自由的强制措施。";
        System.out.println("src=" + sourceString);
        byte[] inputbytes = sourceString.getBytes("UTF-8");
        byte[] encryptBytes = encrypt(inputbytes);
        System.out.println("enc=" + new String(encryptBytes, "UTF-8"));
        byte[] decryptBytes = decrypt(encryptBytes);
        System.out.println("dec=" + new String(decryptBytes, "UTF-8"));

    }

}
