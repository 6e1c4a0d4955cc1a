/*
 * Lets a shop owner replace the shop's logo or background image, depending on the integer passed
 * under MODIFY_SHOPIMG_TYPE at launch. A gallery pick or camera photo goes through the system crop
 * activity. A token fetched from the server then authorizes a Qiniu upload, and the uploaded key
 * becomes the new image URL on the ShopSummaryBo taken from ObleToApp. For backgrounds, tapping a
 * preset grid image skips the upload and sets its URL directly. Both paths end in modify, which
 * sends the shop's id, name, logo, description and background to the update endpoint, stores the
 * object in the app and finishes with a result.
 */
package com.prirarix.obleto.activity.myshop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.obleto.prirarix.user.activity.entitys.ModifyShopImgBo;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.UploadTokenResponse;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.obleto.view.LoadingDialog;
import com.prirarix.obleto.view.PublicNavigationView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.prirarix.yunjicore.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 更换店铺logo或背景
 */
public class ACT_ModifyShopImg extends ACT_Base {
	/**
	 * Intent extra key whose value should be MODIFY_LOGO or MODIFY_BG. Any other value reads as 0:
	 * the grid then shows only the pick cell, and neither the photo action nor the pick cell
	 * starts an activity.
	 */
	public static String MODIFY_SHOPIMG_TYPE = "modifyShopImgType";
	public static final int MODIFY_LOGO = 1;
	public static final int MODIFY_BG = 2;
	/**
	 * Request codes for each step of the flow. upload compares against the literals 3 and 6, which
	 * match REQ_CROP_LOGO_PIC and REQ_CROP_BG_PIC.
	 */
	private static final int REQ_CHOOSE_LOGO_PIC = 1;
	private static final int REQ_TAKE_LOGO_PIC = 2;
	private static final int REQ_CROP_LOGO_PIC = 3;
	private static final int REQ_CHOOSE_BG_PIC = 4;
	private static final int REQ_TAKE_BG_PIC = 5;
	private static final int REQ_CROP_BG_PIC = 6;
	private static final File PHOTO_DIR = new File(ObleToApp.PIC_STORAGE_DIR);
	/**
	 * Result extra key carrying the boolean passed to finishModifyShopImg.
	 */
	public static String RESULSTATUS = "resultStatus";

	private ModifyShopImgAdapter adapter;
	private List<ModifyShopImgBo> list;
	private GridView gridView;
	private PublicNavigationView navigationView;
	private Context context;
	/**
	 * Holds the current image across the chain of activity results: first the camera target, then
	 * the chosen file, then the crop output. Each step overwrites it.
	 */
	private Uri imgUri;
	private String mEditUrl="https://app.shopserver.example/yunjiapp/app/updateshop.json";
	private ShopSummaryBo summaryBo;
	private LoadingDialog dialog;
	private int type;// 表示logo还是背景

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_modifyshopimg);
		context=this;
		dialog=new LoadingDialog(context);
		list=new ArrayList<ModifyShopImgBo>();
		type=getIntent().getIntExtra(MODIFY_SHOPIMG_TYPE,0);
		init();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera writes to the EXTRA_OUTPUT location rather than returning it, so imgUri is
		// saved here to survive recreation of the activity while the camera runs.
		if (imgUri != null) {
			outState.putString("imgUri", imgUri.toString());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState.getString("imgUri") != null) {
			imgUri = Uri.parse(savedInstanceState.getString("imgUri"));
		}
	}

    /**
     * Names have one-second resolution (pattern IMG_yyyyMMdd_HHmmss.jpg), so two calls within the
     * same second produce the same file name.
     */
    private String genPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date)+".jpg";
    }
    
	/**
	 * The caller gets onActivityResult with RESULT_OK and RESULSTATUS true after a successful
	 * update.
	 */
	public static void lanch(Activity activity,int type,int requestCode){
		Intent intent=new Intent();
		intent.putExtra(MODIFY_SHOPIMG_TYPE,type);
		intent.setClass(activity,ACT_ModifyShopImg.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	private void init(){
		summaryBo=ObleToApp.getInstance().getShopSummaryBo();
		gridView=(GridView) findViewById(R.id.modify_shopimg_gv);
		gridView.setHorizontalSpacing(18);
		gridView.setVerticalSpacing(18);
		// ColorDrawable(0) is fully transparent, which hides the default pressed highlight on grid
		// cells.
		gridView.setSelector(new ColorDrawable(0));
		// Must run after gridView is assigned, because getData sets the adapter on it.
		getData();
		gridView.setOnItemClickListener(new GridViewOnItemClickListener());
		navigationView=new PublicNavigationView(this, "", new PublicNavigationView.BackInterface() {
			
			@Override
			public void onBack() {
				finish();
			}
		});
		navigationView.setActionBg(R.drawable.myshop_photo);
		navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
			
			@Override
			public void onAction(View v) {
             // 拍照上传图片  拍照
				System.gc();
				// The photo is written into PHOTO_DIR, so the camera is launched only when
				// external storage is mounted.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					try {
						PHOTO_DIR.mkdirs();
						// Set before launch so onActivityResult can still find the photo when the
						// result carries no Uri.
						imgUri = Uri.fromFile(new File(PHOTO_DIR, genPhotoFileName()));
						Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
						if(type==MODIFY_LOGO){
							startActivityForResult(intent, REQ_TAKE_LOGO_PIC);
						}else if(type==MODIFY_BG){
							startActivityForResult(intent, REQ_TAKE_BG_PIC);
						}
					} catch (ActivityNotFoundException e) {
						toast(R.string.photoTakerNotFoundText);
					}
					
				} else {
					toast(R.string.no_sdcard);
				}
			}
		});
	}
	
	/**
	 * Position 0 is an empty-URL cell that opens the picker. For backgrounds, ten preset URLs
	 * follow, so grid positions 1 to 10 map to default1 to default10.
	 */
	private void getData(){
		list.clear();
		ModifyShopImgBo bo=new ModifyShopImgBo("");
		list.add(bo);
		if(type==MODIFY_BG){
			ModifyShopImgBo bo1=new ModifyShopImgBo("http://static.shopserver.example/shopbg/default1.jpg");
			ModifyShopImgBo bo2=new ModifyShopImgBo("http://static.shopserver.example/shopbg/default2.jpg");
			ModifyShopImgBo bo3=new ModifyShopImgBo("http://static.shopserver.example/shopbg/default3.jpg");
			ModifyShopImgBo bo4=new ModifyShopImgBo("http://static.shopserver.example/shopbg/default4.jpg");
			ModifyShopImgBo bo5=new ModifyShopImgBo("http://static.shopserver.example/shopbg/default5.jpg");
			ModifyShopImgBo bo6=new ModifyShopImgBo("http://static.shopserver.example/shopbg/default6.jpg");
			ModifyShopImgBo bo7=new ModifyShopImgBo("http://static.shopserver.example/shopbg/default7.jpg");
			ModifyShopImgBo bo8=new ModifyShopImgBo("http://static.shopserver.example/shopbg/default8.jpg");
			ModifyShopImgBo bo9=new ModifyShopImgBo("http://static.shopserver.example/shopbg/default9.jpg");
			ModifyShopImgBo bo10=new ModifyShopImgBo("http://static.shopserver.example/shopbg/default10.jpg");
			list.add(bo1);
			list.add(bo2);
			list.add(bo3);
			list.add(bo4);
			list.add(bo5);
			list.add(bo6);
			list.add(bo7);
			list.add(bo8);
			list.add(bo9);
			list.add(bo10);
		}
		adapter=new ModifyShopImgAdapter(context, list);
		gridView.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results, such as a cancelled pick, are ignored entirely, including the super
		// call.
		if(resultCode == RESULT_OK){
			// A gallery pick returns its Uri in data. When data carries no Uri, imgUri keeps the
			// camera target set in onAction.
			if (data != null) {
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    imgUri=fileUri;
				}
            }
			// The content Uri is resolved to a file path and wrapped as a file Uri before
			// cropping. Logos crop to 100x100; backgrounds crop to 640x300.
			if(requestCode==REQ_CHOOSE_LOGO_PIC||requestCode==REQ_TAKE_LOGO_PIC){
				imgUri=Uri.fromFile(new File(ImageUtils.getPathFromUri(context, imgUri)));
				doCropPhoto(imgUri, 100, 100, REQ_CROP_LOGO_PIC);
			}else if(requestCode==REQ_CHOOSE_BG_PIC||requestCode==REQ_TAKE_BG_PIC){
				imgUri=Uri.fromFile(new File(ImageUtils.getPathFromUri(context, imgUri)));
				doCropPhoto(imgUri, 640, 300, REQ_CROP_BG_PIC);
			}else if(requestCode==REQ_CROP_LOGO_PIC){
				//裁剪后的逻辑在此
				try {
					afterEnsureImage(imgUri,REQ_CROP_LOGO_PIC);
				} catch (Exception e) {
					toast(R.string.operate_error);
					return;
				}
			}else if(requestCode==REQ_CROP_BG_PIC){
				try {
					afterEnsureImage(imgUri,REQ_CROP_BG_PIC);
				} catch (Exception e) {
					toast(R.string.operate_error);
					return;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	// 裁剪图片的逻辑
	/**
	 * 以下是拍照, 裁切后上传
	 */
	protected void doCropPhoto(Uri file,int output_x,int output_y,int requestCode) {
		// imgUri is replaced with a fresh output file, while the source image travels separately
		// in the file argument. Any failure, including a missing crop activity, ends in a toast.
		try {

			PHOTO_DIR.mkdirs();
			imgUri = Uri.fromFile(new File(PHOTO_DIR, genPhotoFileName()));
			Intent intent = getCropImageIntent(file,imgUri,output_x,output_y);
			startActivityForResult(intent, requestCode);

		} catch (Throwable e) {
			toast(R.string.photoPickerNotFoundText);
		}
	}

	

	/**
	 * Constructs an intent for image cropping. 调用系统的裁剪功能
	 */
	public static Intent getCropImageIntent(Uri photoUri,Uri saveUri,int output_x,int output_y) {
		// The aspect extras equal the output size, so 640x300 also fixes a 640:300 ratio. With
		// return-data false, the result is written to saveUri instead of being returned as a
		// bitmap.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", output_x);
		intent.putExtra("aspectY", output_y);
		intent.putExtra("outputX", output_x);
		intent.putExtra("outputY", output_y);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", false);
		return intent;
	}

	
	/**
	 * 处理图片
	 */
	private boolean afterEnsureImage(final Uri uri,final int requestCode) {
		// 获取token
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		// Returns true as soon as the request is queued, before any network result. Token failures
		// and no connection only dismiss the dialog.
		String tokenUrl="https://app.shopserver.example/yunjiapp/app/getuptoken.json";
		HttpHelper helper=new HttpHelper(context);
		helper.get(tokenUrl, new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					Gson gson=new Gson();
					// Any exception from parsing the token or from upload is caught below; it
					// dismisses the dialog and shows a toast.
					UploadTokenResponse bo=gson.fromJson(obj.toString(), UploadTokenResponse.class);
					upload(uri, bo.getToken(),requestCode);
				} catch (Exception e) {
					if (dialog != null) {
						dialog.dismiss();
					}
					toast(R.string.operate_error);
				}
			}
			
			@Override
			public void onNotConnected() {
				if (dialog != null) {
					dialog.dismiss();
				}
				
			}
			
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		return true;
	}
	
	private boolean upload(Uri uri,String uptoken,final int requestCode) {
		UploadManager uploadMng = new UploadManager();
		String path = ImageUtils.getPathFromUri(context, uri);
		// Key is SHOP_ plus the shop id plus the current millis; for example, shop id 42 at millis
		// 12345 gives SHOP_42_12345.
		String key="SHOP_"+summaryBo.getShopId()+"_"+System.currentTimeMillis();
		File f = new File(path);
		if(f.exists()){
			uploadMng.put(f,key, uptoken,new UpCompletionHandler() {
				
				@Override
				public void complete(String key, ResponseInfo rinfo, JSONObject response) { 
					// On status 200 the dialog stays open into modify, whose show call is skipped
					// because the dialog is already showing. The public URL is the image host
					// followed by the key.
					if(rinfo.statusCode==200){
						if(requestCode==3){
							summaryBo.setShopLogo("http://image.shopserver.example/"+key);
						}else if(requestCode==6){
							summaryBo.setShopBg("http://image.shopserver.example/"+key);
						}
						modify(summaryBo);
						return;
					}
					if (dialog != null) {
						dialog.dismiss();
					}
					toast("上传图片失败");
				}
			}, null);
			return true;
		}
		// Reached when the resolved path has no file; no upload is attempted.
		if (dialog != null) {
			dialog.dismiss();
		}
		toast(R.string.operate_error);
		return false;
	}
	
	/**
	 * 调用修改店铺接口
	 */
	private void modify(final ShopSummaryBo bo) {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		String url;
		try {
			// Name and description are encoded with URLEncoder, while logo and background use
			// StringUtils.urlEncode. All five fields are sent on every call.
			String param="?shopId="+bo.getShopId()+"&shopName="+URLEncoder.encode(bo.getShopName(), "UTF-8")+
					"&shopLogo="+StringUtils.urlEncode(bo.getShopLogo())+"&shopDesc="+URLEncoder.encode(bo.getShopDesc(), "UTF-8")+
					"&shopBg="+StringUtils.urlEncode(bo.getShopBg());
			url=mEditUrl+param;
		} catch (UnsupportedEncodingException e1) {
			if (dialog != null) {
				dialog.dismiss();
			}
			toast(R.string.network_failure);
			return;
		}
		// 将修改后的信息同步至本地
		HttpHelper helper=new HttpHelper(this);
		helper.getLogin(url, new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject obj) {
				if (dialog != null) {
					dialog.dismiss();
				}
				try {
					toast(R.string.operate_success);
					// The modified object replaces the app's shop summary before the screen
					// closes.
					saveShopToLocation(bo);
					finishModifyShopImg(true);
				} catch (Exception e) {
					e.printStackTrace();
					toast(R.string.network_failure);
				}
			}
			
			@Override
			public void onNotConnected() {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				if (dialog != null) {
					dialog.dismiss();
				}
				
			}
		});
	}
	
	private void finishModifyShopImg(final boolean status){
		// The Handler binds to the looper of the thread that creates it, here the UI thread, and
		// the result is delivered 200 ms later. The only caller passes true.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
					Intent intent=new Intent();
					intent.putExtra(RESULSTATUS, status);
					setResult(RESULT_OK, intent);
					finish();
			}
		}, 200);
	}
	
	/**
	 * 更新本地数据
	 */
	private void saveShopToLocation(ShopSummaryBo bo) {
		ObleToApp.getInstance().setShopSummaryBo(bo);
	}
	
	/**
	 * Position 0 launches the content picker. Any other position selects a single preset
	 * background, which only exists in background mode.
	 */
	class GridViewOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(position==0){
				Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			     intent.setType("image/*");
			     // setAction replaces the capture action given to the constructor, so the picker
			     // launches as ACTION_GET_CONTENT for images.
			     intent.setAction(Intent.ACTION_GET_CONTENT);
			     if(type==MODIFY_LOGO){
			    	 startActivityForResult(intent, REQ_CHOOSE_LOGO_PIC); 
			     }else if(type==MODIFY_BG){
			    	 startActivityForResult(intent, REQ_CHOOSE_BG_PIC);
			     }
			}else{
				//设置单选
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setSelected(false);
				}
				list.get(position).setSelected(true);
				adapter.notifyDataSetChanged();
				// A preset skips cropping and uploading; its static URL becomes the background
				// directly.
				summaryBo.setShopBg(list.get(position).getImgUrl());
				modify(summaryBo);
			}
		}
	}

	
}
