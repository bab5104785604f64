/*
 * Hashes strings, byte arrays and files with MD5 and turns the digests into hexadecimal text; it
 * also offers a character-wise XOR transform. The string and file variants format bytes with
 * byte2hexString, while getMD5(byte[]) and getStringMD5 use HexDump. On failure the methods behave
 * differently: one returns the input, some return null, and getMD5(byte[]) throws a
 * RuntimeException.
 */
package com.lorlezo.lib_model.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 字符串md5加密
     *
     * @param info 没有加密的字符串
     * @return 加密后的字符串，失败时返回原字符串
     */
    public static String MD5Encode(String info) {
        // Starts as the input, so a failed MD5 lookup returns the unhashed text. A null info
        // throws inside the try and is returned as null.
        String resultString = info;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byte2hexString(md.digest(resultString.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
        }
        return resultString;
    }

    /**
     * 字节数组转十六进制字符串
     */
    public final static String byte2hexString(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Pads each byte to two lowercase digits, e.g. 0x0A gives "0a" and 0xFF gives "ff", so
            // a 16-byte digest always yields 32 characters.
            if ((b[i] & 0xFF) < 0x10)
                sb.append("0");
            sb.append(Long.toString(b[i] & 0xFF, 16));
        }
        return sb.toString();
    }


    public static String decrypt(String str) {
        char[] chs = str.toCharArray();

        for (int i = 0; i < chs.length; i++) {
            // Every char is XORed with the same constant, so applying decrypt twice returns the
            // original input.
            chs[i] = (char) (chs[i] ^ 0x74);
        }

        return new String(chs);
    }

    /**
     * 获取文件的md5值
     */
    public static String getMD5(File file) {
        FileInputStream fis = null;
        try {
            String resultString;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(file);
                // Reads the file in 2048-byte chunks, so it is hashed without loading it whole.
                byte[] dataBytes = new byte[2048];
                int nread = 0;
                long start = System.currentTimeMillis();
                while ((nread = fis.read(dataBytes)) != -1) {
                    md.update(dataBytes, 0, nread);
                }
                byte[] mdbytes = md.digest();
                resultString = byte2hexString(mdbytes);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a missing file, yields null; the stream is still closed
                // in the outer finally.
                resultString = null;
            }
            return resultString;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*根据字符串生成md5*/
    public static String getMD5(String msg) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(msg.getBytes(StandardCharsets.UTF_8));
            return byte2hexString(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字符串的 MD5 通用方法，空串返回 null
     */
    public static String getStringMD5(String s) {
        // Whitespace-only input also returns null, but non-blank input is hashed without trimming.
        if ((s == null) || (s.trim().length() < 1)) {
            return null;
        } else {
            return getMD5(s.getBytes(StandardCharsets.UTF_8));
        }

    }

    /**
     * 计算Bytes 形式的md5
     */
    public static String getMD5(byte[] b) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(b);
            return HexDump.toHex(digest);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

}
