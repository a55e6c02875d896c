/*
 * Screen for uploading four kinds of attachment image for a company code passed in by the
 * launching intent, and then finishing registration. Each upload button stores an attachment type
 * and opens a camera-or-gallery chooser. onActivityResult then reads the chosen image, shrinks it
 * when it is over 500 KB, hex-encodes the bytes and sends them through an upload business object.
 * Results return through uiCallBack, which closes the progress dialog and either marks the
 * matching row as uploaded or shows the server's message. The button, the result handler and the
 * callback all share the attachmentType field, so it holds whichever button was pressed last.
 */
package com.valsalia.kskh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.main.ExitApplication;
import com.valsalia.main.MainNineActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Kskh_uploadActivity extends JQActivity implements UiCallBack {
	View view;
	
	Bitmap photo;
	String bspCompanyCode = "";
	String attachFileName = "";
	String attachmentType = "";
	/**
	 * Holds the hex text of the image bytes, not a stream; this text is what the upload sends.
	 */
	String fileInputStream;
	
	/**
	 * showSelectDialog branches on these label strings, so renaming an entry means changing the
	 * comparisons there too.
	 */
	String[] itemSelect = new String[] { "拍照", "从相册选择", "取消" };

	String imgPath;
	String fileName;
	String fileSize;
	
	TextView textView1,textView2,textView3;
	RadioButton radio_button2;
	
	LinearLayout kskh_upload_ok1,kskh_upload_ok2,kskh_upload_ok3,kskh_upload_ok4;
	ImageView imageView1,imageView2,imageView3,imageView4;
	
	private DBHelper dbHelper;
	private DataBaseFactory db;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);

		view = View.inflate(this, R.layout.kskh_upload, null);
		setContentView(view);
		
		dbHelper = DataBaseFactory.getInstance(this);
		// One operation-log entry is written each time the screen is created.
		dbHelper.insertOperation("快速开户", "上传材料", "上传材料");

		Intent intent = getIntent();
		// The launching intent must carry extras; otherwise getExtras() returns null and this line
		// throws. A missing key leaves the code null.
		bspCompanyCode = intent.getExtras().getString("bspCompanyCode");
		
		radio_button2 = (RadioButton) view.findViewById(R.id.radio_button2);
		radio_button2.setBackgroundResource(R.drawable.kskh_btn_tools_upload1);
	}
	
	public void backButtonAction(View v) {
		ExitApplication.getInstance().back(0);
	}
	
	@Override
	public void onBackPressed() {
		 ExitApplication.getInstance().back(0);
		 super.onBackPressed();
	}

	/**
	 * Sends only the company code, with no image data; its result reaches showMsg2 through
	 * uiCallBack.
	 */
	public void nextStepAction(View v) {
		CustomMessageShow.getInst().showProgressDialog(this);
		Kskh_basicInfo_finishReigsterBusi busi = new Kskh_basicInfo_finishReigsterBusi(this,this);
		busi.setBspCompanyCode(bspCompanyCode);
		busi.iExecute();
	}
	
	public void uploadImage1(View v) {
		// The codes 15, 2, 1 and 3 are matched to rows one to four in showMsg, so both places must
		// change together.
		attachmentType = "15";
		showSelectDialog();
	}
	
	public void uploadImage2(View v) {
		attachmentType = "2";
		showSelectDialog();
	}
	
	public void uploadImage3(View v) {
		attachmentType = "1";
		showSelectDialog();
	}
	
	public void uploadImage4(View v) {
		attachmentType = "3";
		showSelectDialog();
	}
	
	private void showSelectDialog() {
		new AlertDialog.Builder(this).setTitle("请选择").setItems(itemSelect,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Request code 1 marks a camera result and 2 a gallery result;
						// onActivityResult branches on these same numbers.
						if (itemSelect[which].equals("拍照")) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
					        startActivityForResult(intent, 1);
						} else if (itemSelect[which].equals("从相册选择")) {
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intent, 2);
						}  else {
							dialog.cancel();
						}
					}
				}).create().show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the camera and 2 is the gallery, matching showSelectDialog.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// If the camera returns no URI, the user gets a toast and nothing is uploaded.
			Uri uri = data == null ? null : data.getData();
			if (uri == null) {
				CustomMessageShow.getInst().showLongToast(this, "未获取到图片！");
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			// The URI path is used directly as a file path, and the name is the text after the
			// last slash: "/a/b/img.jpg" gives "img.jpg".
			imgPath = uri.getPath();
			String fName = imgPath.trim();
			fileName = fName.substring(fName.lastIndexOf("/")+1);
			
			File file = new File(imgPath);
			// Any exception during conversion or the upload call is reported below and closes the
			// progress dialog, which is shown only after conversion succeeds.
			try {
				System.out.println("文件大小---:"+file.length()/1024+"K");
				// Sizes are whole kilobytes. A 600000-byte file is 585 KB and gets recompressed; a
				// 512000-byte file is exactly 500 and is sent unchanged.
				if (file.length()/1024 > 500) {
					System.out.println("文件大小超过500K");
					fileInputStream = bytesToHexString(scalePictureForphoto(imgPath,file.length()/1024));
				}else{
					fileInputStream = bytesToHexString(getBytesFromFile(imgPath));
				}
				
				attachFileName = fileName;
				
				// The progress dialog opens only once encoding has succeeded, so an encoding
				// failure never leaves a dialog open.
				CustomMessageShow.getInst().showProgressDialog(this);
				Kskh_basicInfo_uploadAttachmentBusi busi = new Kskh_basicInfo_uploadAttachmentBusi(Kskh_uploadActivity.this, this);
				busi.setBspCompanyCode(bspCompanyCode);
				busi.setAttachFileName(attachFileName);
				busi.setAttachmentType(attachmentType);
				busi.setFileInputStream(fileInputStream);
				busi.iExecute();
				
			} catch (Exception e) {
				e.printStackTrace();
				CustomMessageShow.getInst().cancleProgressDialog();
				CustomMessageShow.getInst().showLongToast(this, "图片上传失败！");
			}
		}
		
		if (requestCode == 2 && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			// The gallery URI is resolved through the content resolver. A null cursor makes
			// moveToFirst throw, and the catch below reports that as an upload failure.
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			try {
				cursor.moveToFirst();
				// The cursor columns are read by name: the path, the size in bytes and the display
				// name. A provider without one of these columns throws here and is reported below.
				imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				String imgSize = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
				String imgName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
				cursor.close();
				fileName = imgName;
				fileSize = imgSize;
				// The size column holds bytes as text. Text that is not a number makes
				// Integer.valueOf throw NumberFormatException, which the catch handles.
				System.out.println("图片大小:"+Integer.valueOf(imgSize)/1024+"K");
				if (Integer.valueOf(imgSize)/1024 > 500) {
					System.out.println("图片大小超过500K");
					// Gallery images go through scalePicture, which downsamples and encodes PNG,
					// while camera images use scalePictureForphoto, which lowers JPEG quality.
					fileInputStream = bytesToHexString(scalePicture(imgPath,Integer.valueOf(imgSize)/1024));
				}else{
					fileInputStream = bytesToHexString(getBytesFromFile(imgPath));
				}
				attachFileName = fileName;
				CustomMessageShow.getInst().showProgressDialog(this);
				Kskh_basicInfo_uploadAttachmentBusi busi = new Kskh_basicInfo_uploadAttachmentBusi(Kskh_uploadActivity.this, this);
				busi.setBspCompanyCode(bspCompanyCode);
				busi.setAttachFileName(attachFileName);
				busi.setAttachmentType(attachmentType);
				busi.setFileInputStream(fileInputStream);
				busi.iExecute();
			} catch (Exception e) {
				e.printStackTrace();
				CustomMessageShow.getInst().cancleProgressDialog();
				CustomMessageShow.getInst().showLongToast(this, "图片上传失败！");

			}
		}

		// Runs for every request code. The camera branch that returns early calls super itself
		// before returning.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void uiCallBack(BaseBusi obj) {
		// The two business types are told apart by instanceof. Both carry a KskhParse whose
		// resultCode chooses the outcome.
		if (obj instanceof Kskh_basicInfo_uploadAttachmentBusi ) {
			Kskh_basicInfo_uploadAttachmentBusi busi = (Kskh_basicInfo_uploadAttachmentBusi ) obj;
			KskhParse ds = (KskhParse) busi.getBaseStruct();
			showMsg(ds);
		}
		
		if (obj instanceof Kskh_basicInfo_finishReigsterBusi ) {
			Kskh_basicInfo_finishReigsterBusi busi = (Kskh_basicInfo_finishReigsterBusi ) obj;
			KskhParse ds = (KskhParse) busi.getBaseStruct();
			showMsg2(ds);
		}
	}
	
	/**
	 * A null commonData gives a toast, "fail" shows the server description in a dialog, and "info"
	 * reveals the row's done marker. Any other code only closes the progress dialog.
	 */
	private void showMsg(KskhParse ks) {
		CustomMessageShow.getInst().cancleProgressDialog();
		kskh_upload_ok1 = (LinearLayout)view.findViewById(R.id.kskh_upload_ok1);
		kskh_upload_ok2 = (LinearLayout)view.findViewById(R.id.kskh_upload_ok2);
		kskh_upload_ok3 = (LinearLayout)view.findViewById(R.id.kskh_upload_ok3);
		kskh_upload_ok4 = (LinearLayout)view.findViewById(R.id.kskh_upload_ok4);
		imageView1 = (ImageView)view.findViewById(R.id.imageView1);
		imageView2 = (ImageView)view.findViewById(R.id.imageView2);
		imageView3 = (ImageView)view.findViewById(R.id.imageView3);
		imageView4 = (ImageView)view.findViewById(R.id.imageView4);
		if (ks.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else if ("fail".equals(ks.commonData.data.srUserProcessModel.resultCode)) {
			new AlertDialog.Builder(this)
			.setMessage(ks.commonData.data.srUserProcessModel.resultChineseDesc)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.cancel();
				}
			}).show();
		} else if ("info".equals(ks.commonData.data.srUserProcessModel.resultCode)) {
			System.out.println("上传成功!");
			System.out.println("attachmentType---:"+attachmentType);
			// The field is read when the callback arrives, so it must still hold the type of the
			// upload that just finished.
			if ("15".equals(attachmentType)) {
				kskh_upload_ok1.setVisibility(View.VISIBLE);
				imageView1.setImageResource(R.drawable.kskh_btn_reupload);
			}
			if ("2".equals(attachmentType)) {
				kskh_upload_ok2.setVisibility(View.VISIBLE);
				imageView2.setImageResource(R.drawable.kskh_btn_reupload);
			}
			if ("1".equals(attachmentType)) {
				kskh_upload_ok3.setVisibility(View.VISIBLE);
				imageView3.setImageResource(R.drawable.kskh_btn_reupload);
			}
			if ("3".equals(attachmentType)) {
				kskh_upload_ok4.setVisibility(View.VISIBLE);
				imageView4.setImageResource(R.drawable.kskh_btn_reupload);
			}
		}
	}
	
	/**
	 * On "fail" the two other text views are hidden and the description replaces textView1's text.
	 * On "info" a dialog opens, and confirming it moves on to MainNineActivity.
	 */
	private void showMsg2(KskhParse ks) {
		CustomMessageShow.getInst().cancleProgressDialog();
		textView1 = (TextView)view.findViewById(R.id.textView1);
		textView2 = (TextView)view.findViewById(R.id.textView2);
		textView3 = (TextView)view.findViewById(R.id.textView3);
		if (ks.commonData == null) {
			CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
		} else if ("fail".equals(ks.commonData.data.srUserProcessModel.resultCode)) {
			textView2.setVisibility(View.GONE);
			textView3.setVisibility(View.GONE);
			textView1.setText(ks.commonData.data.srUserProcessModel.resultChineseDesc);
			
		} else if ("info".equals(ks.commonData.data.srUserProcessModel.resultCode)) {
			new AlertDialog.Builder(this)
			.setMessage("注册成功!")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.cancel();
					ExitApplication.getInstance().startActivity(Kskh_uploadActivity.this, MainNineActivity.class);
				}
			}).show();
		}
	}
	
	
	/**
	 * Returns null if the file cannot be opened. If a read fails partway, it returns the array
	 * with only the bytes read so far. The loop ends when the array is full or the stream reaches
	 * its end.
	 */
	public static byte[] getBytesFromFile(String filePath) {
		byte[] bytes = null;

		try {
			File file = new File(filePath);
			FileInputStream is = new FileInputStream(file);
			// Get the size of the file
			long length = file.length();

			// Create the byte array to hold the data
			bytes = new byte[(int) length];
			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			while (offset < bytes.length
					&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}

			int lebgthSize = bytes.length;

			// Close the input stream
			is.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bytes;
	}
	
	/**
	 * Each byte becomes two lowercase hex digits, so the output is twice as long as the input: the
	 * bytes {10, -1} give "0aff". Masking with 0xFF turns a negative byte into 0..255 before
	 * conversion.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuffer stringBuilder = new StringBuffer("");
		System.out.println("src大小---:"+src.length);
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Decodes at full size and re-encodes as JPEG at a quality of 100 divided by the number of
	 * whole 500 KB units. For example, 1200 KB gives 100/2 = 50, and 1600 KB gives 100/3 = 33.
	 * Callers use it only above 500 KB, so the divisor is at least 1.
	 */
	public static byte[] scalePictureForphoto(String filename,long srcSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeFile(filename, opts);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		int ratio = (int) (100/(srcSize/500));
		System.out.println("ratio----:"+ratio);
		bitmap.compress(Bitmap.CompressFormat.JPEG, ratio, stream);
		return stream.toByteArray();
	}
	
	/**
	 * A first pass with inJustDecodeBounds reads only the dimensions. ratio is whole-number
	 * division: 1200 KB gives 2.0, so the real decode asks for an inSampleSize of 3. Any exception
	 * is swallowed, which leaves bitmap null, and Bitmap2Bytes then returns null.
	 */
	public static byte[] scalePicture(String filename, int srcSize) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(filename, opts);

			int srcWidth = opts.outWidth;
			int srcHeight = opts.outHeight;
			int desWidth = 0;
			int desHeight = 0;
			// 缩放比例
			double ratio = srcSize/500;
			System.out.println("缩放的比例:"+ratio);

			desWidth = srcWidth;
			desHeight = srcHeight;
			if (srcWidth > 2048) {
				desWidth = (int) (srcWidth / ratio);
				desHeight = (int) (srcHeight / ratio);
			}

			opts = new BitmapFactory.Options();
			opts.inSampleSize = (int) ratio + 1;
			opts.inJustDecodeBounds = false;
			opts.outWidth = desWidth;
			opts.outHeight = desHeight;
			bitmap = BitmapFactory.decodeFile(filename, opts);
		} catch (Exception e) {
			
		}

		return Bitmap2Bytes(bitmap);
	}
	
	/**
	 * Encodes the bitmap as PNG into memory, and returns null when there is no bitmap.
	 */
	private static byte[] Bitmap2Bytes(Bitmap bm) {
		byte[] bs;
		if (bm != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bs = baos.toByteArray();
		} else {
			bs = null;
		}
		return bs;
	}

	/**
	 * Drops the references to views, image data and form state when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		view = null;
		photo = null;
		bspCompanyCode = null;
		attachFileName = null;
		attachmentType = null;
		fileInputStream = null;
		itemSelect = null;
		imgPath = null;
		fileName = null;
		fileSize = null;
		textView1 = null;
		textView2 = null;
		textView3 = null;
		radio_button2 = null;
		kskh_upload_ok1 = null;
		kskh_upload_ok2 = null;
		kskh_upload_ok3 = null;
		kskh_upload_ok4 = null;
		imageView1 = null;
		imageView2 = null;
		imageView3 = null;
		imageView4 = null;
		radio_button2 = null;
		super.onDestroy();
	}
}
