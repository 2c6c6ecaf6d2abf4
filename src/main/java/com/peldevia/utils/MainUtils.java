/*
 * Encrypts and decrypts strings with DES3 using a key picked by an integer system code, and
 * URL-encodes the encrypted text as UTF-8. Both public methods get their key through getKey, which
 * throws for any code it does not list.
 */
package com.peldevia.utils;

import java.net.URLEncoder;

public class MainUtils {

	/**
	 * 加密方法
	 * @param str  需要加密的字符串
	 * @param systemCode  系统代码，用于选择密钥
	 * @return 加密并经过URL编码的字符串
	 * @throws Exception
	 */
	public static String encode(String str, int systemCode) throws Exception {
		// getKey runs before DES3.encode, so an unlisted system code fails before any encryption
		// is attempted.
		String encrypted = DES3.encode(str, getKey(systemCode));
		// URL encoding escapes any '+', '/' or '=' in the encrypted text, for example '+' becomes
		// %2B and '=' becomes %3D.
		return URLEncoder.encode(encrypted,"UTF-8");

	}

	/**
	 * 解密
	 * @param str 需要解密的字符串
	 * @param systemCode 系统代码，用于选择密钥
	 * @return
	 * @throws Exception
	 */
	public static String decode(String str, int systemCode) throws Exception {
		// The input goes to DES3.decode unchanged; no URL decoding happens here, unlike the URL
		// encoding that encode adds.
		return DES3.decode(str, getKey(systemCode));
	}
	
	/**
	 * 通过系统代码获得加密、解密的密钥字符串
	 * @param systemCode
	 * @return
	 * @throws Exception 
	 */
	private static String getKey(int systemCode) throws Exception
	{
		String md5Key;
		// Accepted codes are 1 to 7, and 101 to 103 and 105 to 109; any other value, such as 0, 8
		// or 104, reaches default.
		switch(systemCode)
		{
			case 1 :
				md5Key = "<DES3_KEY_1>";
				break;
			case 2 :
				md5Key = "<DES3_KEY_2>";
				break;
			case 3 :
				md5Key = "<DES3_KEY_3>";
				break;
			case 4 :
				md5Key = "<DES3_KEY_4>";
				break;
			case 5 :
				md5Key = "<DES3_KEY_5>";
				break;
			case 6 :
				md5Key = "<DES3_KEY_6>";
				break;
			case 7 :
				md5Key = "<DES3_KEY_7>";
				break;
			case 101 :
				md5Key = "<DES3_KEY_101>";
				break;
			case 102 :
				md5Key = "<DES3_KEY_102>";
				break;
			case 103 :
				md5Key = "<DES3_KEY_103>";
				break;
			case 105 :
				md5Key = "<DES3_KEY_105>";
				break;
			case 106 :
				md5Key = "<DES3_KEY_106>";
				break;
			case 107 :
				md5Key = "<DES3_KEY_107>";
				break;
			case 108 :
				md5Key = "<DES3_KEY_108>";
				break;
			case 109 :
				md5Key = "<DES3_KEY_109>";
				break;
			
			default :
				throw new Exception("无效系统代码");
		}
		return md5Key;
	}
	
	/**
	 * Demo entry point for system code 1; print adds no newline, so the encrypted and decrypted
	 * results appear run together on one line.
	 */
	public static void main(String[] args) throws Exception {
		
		System.out.print(MainUtils.encode("203.0.113.1", 1 ));

		
		System.out.print(MainUtils.decode(" Gvqcvn5FxX7DlS3brkT7UA==", 1));
	}

}
