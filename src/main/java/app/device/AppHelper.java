/*
 * Static Android helpers that render text as a 400x400 black-and-white QR bitmap, read the
 * device's secure Android ID, pick an index letter for a name, report the app version, check alarm
 * settings for a key-type notify entry, and load or save a NativeConfig as JSON. The config
 * methods go through readFile and writeFile. Those two make the parent directory through
 * FileUtils.createDirs and create the target file before reading or writing. No state is shared
 * between calls.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.Player.Source.TAlarmSetInfor;
import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.libs.play.NativeConfig;

import app.player.StatusCodes;
import app.text.pinyin.helper.PinyinUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;

public class AppHelper {

	 /**
	  * Returns null for null or empty content, or when encoding throws WriterException.
	  */
	 public static Bitmap createQrBitmap(final String content) {		
		 try {
				 
			 QRCodeWriter writer = new QRCodeWriter();
		 	 String text = "生成的文本：" + content;
			  
	       if(null == content || "".equals(content) || content.length() < 1) {
	        return null;
	       }
			  
	       int qrWidth  = 400;
	       int qrHeight = 400;
				  
	       // 把输入的文本转为二维码
	       BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight);
	       System.out.println("w:" + matrix.getWidth() + "h:" + matrix.getHeight());
			   
	       // 设置二维码参数
	       Hashtable<EncodeHintType, Object> hst = new Hashtable();
	       hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
	       // The UTF-8 character set hint lets non-ASCII content, such as Chinese text, be
	       // encoded.
	       BitMatrix w = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hst);

	       // 二维矩阵转为一维像素数组,也就是一直横着排了
	       int[] pixels = new int[qrWidth * qrHeight];
	       // Pixels are laid out row by row, so module (x=3, y=2) lands at index 2*400+3 = 803;
	       // dark modules become opaque black, the rest opaque white.
	       for (int y = 0; y < qrHeight; y++) {
	           for (int x = 0; x < qrWidth; x++) {
	               if (w.get(x, y)) {
	                  pixels[y * qrWidth + x] = 0xff000000;
	               }
	               else {
	                  pixels[y * qrWidth + x] = 0xffffffff;
	                }
	           }
	       }

	       // 生成二维码图片的格式，使用ARGB_8888
	       Bitmap envelopseBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
	       // The stride of qrWidth matches the row-major layout built above.
	       envelopseBitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
		   
	       return envelopseBitmap;
		  
		 } 
		 catch (WriterException e) {
			 e.printStackTrace();
			 return null;
		 }
	 }
	
     public static String getDeviceId(Context context) {

    	 TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    	 String SecureId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
         String info = "secureId:" + SecureId;

         // The result comes only from Settings.Secure ANDROID_ID.
         return SecureId;
     }

     // Chinese characters give the first letter of their pinyin, latin letters themselves, anything else "#"
     public static String getFirstLetter(String string) {

         if (TextUtils.isEmpty(string))
             return "#";

         if (string != null && string.length() > 0) {
             if (PinyinUtils.isChinese(string.charAt(0))) {
                 // For a Chinese first character, the result is the first character of
                 // PinyinUtils.toPinyin for that character.
                 return PinyinUtils.toPinyin(string.charAt(0)).substring(0, 1);
             } else if (string.substring(0, 1).matches("^[a-zA-Z]*"))
                 return string.substring(0, 1);
         }
         return "#";
     }

     //获取当前应用版本号
     public static String getVersionName(Context context) {
         PackageManager packageManager = context.getPackageManager();
         PackageInfo packageInfo;
         String versionName = "";
         try {
             packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
             versionName = packageInfo.versionName;
         } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
         }
         // A version name "1.2" gives "v1.2"; if the package is not found, the result is just "v".
         return "v" + versionName;
     }

	public static NativeConfig loadNativeConfig(String csfg_path) {
		NativeConfig ret = null;

		// readFile creates a missing file, so the first load reads "" and gets a default config.
		String text = readFile(csfg_path);
		if (!TextUtils.isEmpty(text)) {
			ret = JSON.parseObject(text, NativeConfig.class);
			String info = "readNodeList size:" + ret.toString();
		}

		// Missing or empty files yield a new NativeConfig rather than null.
		if (ret == null)
			ret = new NativeConfig();

		return ret;
	}

	public static String readFile(String file_path) {
		StringBuilder result = new StringBuilder();
		File file = new File(file_path);
		BufferedReader reader = null;
		try {
			//先调用文件夹创建
			String url = file_path.substring(0, file_path.lastIndexOf('/'));
			if (!FileUtils.createDirs(url)) {
				return "";
			}

			// Reading has a side effect: a missing file is created empty.
			if (!file.exists())
				file.createNewFile();

			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String str;
			// readLine drops line terminators, so contents "a\nb" come back as "ab".
			while ((str = reader.readLine()) != null)
				result.append(str);
		} catch (Exception e) {
			System.out.println("读取记录出错");
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (Exception ignored) {
			}
		}

		return result.toString();
	}

	// True when a notify entry of the key type has an empty value
	public static boolean hasKeyNotify( Context context, TAlarmSetInfor alarm_info ){
		if (alarm_info == null)
			return false;
		if (alarm_info == null)
			return false;
		if (alarm_info.notifies == null)
			return false;
		for (int i = 0; i < alarm_info.notifies.length; i++) {
			String info = alarm_info.notifies[i].type + "," + alarm_info.notifies[i].target;
			// target must equal "" exactly; a null target does not count. The loop stops at the
			// first match.
			if (alarm_info.notifies[i].type == StatusCodes.NOTIFY_TYPE_KEY && "".equals(alarm_info.notifies[i].target)) {
				return true;
			}
		}
		return false;
	}

	public static boolean saveNativeConfig(NativeConfig config, String csfg_path) {
		// A null config writes empty text, which makes writeFile delete the file.
		String text = config == null ? "" : JSON.toJSONString(config);
		return writeFile(csfg_path, text);
	}
	
	// An empty text deletes the file
	public static boolean writeFile(String file_path, String string) {
		File file = new File(file_path);
		BufferedWriter writer = null;
		OutputStreamWriter osw = null;

		boolean result = false;
		try {
			String url = file_path.substring(0, file_path.lastIndexOf('/'));
			if (!FileUtils.createDirs(url)) {
				return false;
			}

			if (!file.exists())
				file.createNewFile();

			// The file was just created, so empty text leaves no file behind, yet true is still
			// returned.
			if (TextUtils.isEmpty(string)) {
				file.delete();
			} else {
				// FileOutputStream truncates any earlier contents before the new text is written.
				osw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
				writer = new BufferedWriter(osw);
				writer.write(string);
				writer.close();
			}

			result = true;
		} catch (Exception e) {
			System.out.println("保存记录出错");
			e.printStackTrace();
		} finally {
			try {
				// Closing writer also closes osw; osw is closed directly only when the
				// BufferedWriter was never built.
				if (writer != null)
					writer.close();
				else if (osw != null)
					osw.close();
			} catch (Exception ignored) {
			}
		}

		return result;
	}
}
