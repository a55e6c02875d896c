/*
 * Serves as the app's home screen, which routes each menu tap to a feature screen and also handles
 * push messages, exit confirmation and app update checks. Menu handlers that need a login test the
 * three login flags held in ObjectStores and send users who lack one to Login_indexActivity. The
 * zfjh and lsdd entries first ask the server, through Judge_salesmanBuSi, whether the account is a
 * salesman. uiCallBack then routes on the "index" value that the tapped handler saved in the
 * "index_mark" preferences. onResume shows any push message passed in the launching intent and
 * logs it as read through GetData. It also starts a background version check that hands its result
 * back to the main thread through mHandler.
 */
package com.valsalia.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.andframework.ui.CustomMessageShow;
import com.valsalia.R;
import com.valsalia.common.DataBaseFactory;
import com.valsalia.common.JQActivity;
import com.valsalia.common.jqhttp.CustomDialog;
import com.valsalia.common.jqhttp.UpdateHelper;
import com.valsalia.common.jqhttp.Utils;
import com.valsalia.common.manyidu.ManYiDuWebActivtiy;
import com.valsalia.common.sql.DBHelper;
import com.valsalia.dl.Judge_salesmanBuSi;
import com.valsalia.dl.Login_indexActivity;
import com.valsalia.fwyz.FangWeiYanZhengActivity;
import com.valsalia.gd.More_change;
import com.valsalia.gd.More_indexActivity;
import com.valsalia.gsmp.Gsmp_indexActivity;
import com.valsalia.jgxx.BGZX_Notice_indexActivity;
import com.valsalia.khfw.Contract_filterActivity;
import com.valsalia.khfw.Khfw_indexActivity;
import com.valsalia.kskh.Kskh_indexActivity;
import com.valsalia.lsdd.Lsdd_filterActivity;
import com.valsalia.service.GetData;
import com.valsalia.xhjy.AboutValsaliaActivity;
import com.valsalia.xhjy.ContractParse;
import com.valsalia.xhjy.NoticeParse;
import com.valsalia.xhjy.SearchActivity;
import com.valsalia.xhjy.Xhjy_indexActivity;
import com.valsalia.ywtx.Ywtx_indexActivity;
import com.valsalia.zfjh.Zfjh_indexActivity;
import com.valsalia.zxkf.ZXLYActivity;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MainNineActivity extends JQActivity implements UiCallBack {

    /**
     * Download address of the newer package, filled in by getversion on the worker thread and read
     * later by the mHandler update calls.
     */
    private String updateurl = "";
    private String updatename = "";
    /**
     * Local target path for the downloaded package, built in checkforupdate from external storage
     * plus updatename.
     */
    String  filePath = "";
    /**
     * Server update mode: "0" means an optional update and "1" means a mandatory one. It stays ""
     * when the version request fails, so neither update branch in checkforupdate runs.
     */
    private String updateflag = "";
    /**
     * Shared between setReaded, which shows it before the read-report request, and getReaded,
     * which dismisses it when that request answers.
     */
    private ProgressDialog progressDialog=null;
    private DBHelper dbHelper;
    private DataBaseFactory db;
    // 底部小点图片
    private ImageView[] imageViews;
    // 记录当前选中位置
    private ImageView imageView;
    // 定义ViewPager对象
    private ViewPager viewPager;
    // 要滑动的View容器 [可以是ImageView]
    private ArrayList<View> pageViews;
    // 包裹滑动图片
    private ViewGroup viewPics;
    private ViewGroup viewPoints;
    private LayoutInflater inflater;
    /**
     * Created in checkforupdate before either update message is sent, so it is always set by the
     * time handleMessage uses it.
     */
    UpdateHelper helper;

    /**
     * Built in onCreate on the main thread, so messages sent from the update worker thread run
     * their dialogs on the UI thread.
     */
    private Handler mHandler;

    /**
     * Passed to both update dialogs as their cancel action.
     */
    private DialogInterface.OnClickListener updateCancelListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            cancelUpdate();
        }
    };

    /**
     * Records which button the user pressed on the push dialog. It decides whether setReaded
     * copies search filters and whether getReaded opens SearchActivity. It keeps its previous
     * value, false at first, when a push bypasses the dialog.
     */
    private boolean isRead;

    /**
     * Registers the activity with ExitApplication so exit() can close it. It opens the database
     * helper, sets up the update handler, and saves device details to the "Resolution" preferences
     * for other screens to read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        dbHelper = DataBaseFactory.getInstance(this);
        setContentView(R.layout.main_nine_temp);


        //更新版本部分的代码
        mHandler = new Handler() {
            // Message 2 comes from an optional update (updateflag "0") and message 4 from a
            // mandatory one (updateflag "1"). Both pass the fields that getversion filled in.
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    helper.update(updateurl, filePath,updateCancelListener,updateflag);
                }else if(msg.what == 4){
                    helper.updateMandatory(updateurl, filePath,updateCancelListener,updateflag);
                }
                super.handleMessage(msg);
            }
        };

        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        //获取设备的imei
        String imei = telephonyManager.getDeviceId();
        //获取网络类型 wifi或者cmnet(cmwap)
        String network = getAPNType(this);
        //获取分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        SharedPreferences resolutionSp= getSharedPreferences("Resolution",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editorSp = resolutionSp.edit();
        editorSp.putString("resolution1", dm.widthPixels + "");
        editorSp.putString("resolution2", dm.heightPixels + "");
        editorSp.putString("deviceid", imei);
        editorSp.putString("network", network);
        editorSp.commit();

        // Not cancelable by the user, so it stays up until getReaded dismisses it after the read
        // report returns.
        progressDialog =new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("数据加载中...");
    }

    /**
     * Runs every time the screen returns to the front. It first handles a push message carried by
     * the launching intent, then decides whether a version check is needed.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        inflater = getLayoutInflater();
        // 处理随Intent传入的推送消息
        try
        {
            Intent intent =getIntent();
            // If the intent has no extras, or any of the three keys is missing, the call throws
            // and the empty catch skips push handling entirely.
            final String pushMessage=intent.getExtras().getString("pushMessage");
            // The message is removed at once, so on the next resume the read at the previous line
            // gives null and the dialog is not shown again.
            intent.removeExtra("pushMessage");
            final String pushMessageId =intent.getExtras().getString("id");
            // The contact id is lower-cased here only for naming the preference file that stores
            // message history. setReaded sends the raw extra to the server instead.
            final String contactid=getIntent().getExtras().getString("contactid").toString().toLowerCase();
            if (!pushMessage.isEmpty()) {
                // Messages starting with this prefix get a dialog. Both buttons report the push as
                // read and differ only in isRead. Any other non-empty message goes straight to the
                // ywtx screen.
                if(pushMessage.startsWith("您有"))
                {
                    View viewMessage = inflater.inflate(R.layout.push_message_dialog, null);
                    TextView messageText = (TextView) viewMessage.findViewById(R.id.message_textview);
                    messageText.setText(pushMessage);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(MainNineActivity.this);
                    dialog.setView(viewMessage);
                    dialog.setCancelable(false);
                    dialog.setTitle("推送信息：");
                    dialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Confirm sets isRead to true, so setReaded copies the pushed
                                    // search filters and getReaded then opens SearchActivity.
                                    isRead=true;
                                    setReaded("推送已读", pushMessage, pushMessageId,contactid);
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // Cancel still reports the message as read but leaves
                                            // the user on this screen.
                                            isRead=false;
                                            setReaded("推送已读", pushMessage, pushMessageId,contactid);
                                            dialog.cancel();
                                        }
                                    }) .show();
                }
                else
                {
                    // Opens the ywtx screen, or the login screen if no login flag is set, and
                    // records the message as read in the background.
                    ywtx();
                    setReaded("推送已读", pushMessage, pushMessageId,contactid);
                }
            }
        }
        catch (Exception ex)
        {

        }

        try
        {
            // If fetching or printing the flag throws, the outer catch starts a check, so a check
            // runs whenever the flag cannot be read. A stored "YES" re-checks only when the
            // download dialog is recorded as dismissed. "NO" skips the check.
            Log.d("mustUpdate","mustUpdate="+ObjectStores.getInst().getObject("mustUpdate").toString());
            // Compared with ==, so it matches only when the store holds the same String instance
            // as this literal, such as the one put in checkforupdate.
            if(ObjectStores.getInst().getObject("mustUpdate")=="YES")
            {
                try
                {
                    // While the download dialog is showing, nothing is done, so a second mandatory
                    // prompt does not stack on top of it.
                    if(ObjectStores.getInst().getObject("downloadDialog")=="isShowing")
                    {}
                    else if(ObjectStores.getInst().getObject("downloadDialog")=="Dismiss")
                    {
                        checkUpdate();
                    }
                }
                catch (Exception e)
                {
                    checkUpdate();
                }
            }
        }
        catch (Exception e)
        {
            //强制更新
            checkUpdate();
        }
        super.onResume();
    }



    /**
     * Handles only the first Back press event (repeat count 0), showing an exit confirmation.
     * Confirming clears the login data and closes every activity registered with ExitApplication.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {


            new AlertDialog.Builder(MainNineActivity.this)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.icon)
                    .setMessage("您确认要退出吗？")
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            })
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    clearAll();
                                    ExitApplication.getInstance().exit();
                                }
                            }).create().show();

            // Returning true consumes the Back press so the activity is not finished before the
            // user answers.
            return true;
        }
        // Other keys return false without calling the superclass, leaving them to the default
        // dispatch.
        return false;
    }

    /**
     * Each tap handler takes the tapped View as its argument, as layout onClick attributes
     * require. Handlers that need no login open their screen directly.
     */
    public void xhjy_ImageViewAction(View v) {
        ExitApplication.getInstance().startActivity(this,Xhjy_indexActivity.class);
    }

    /**
     * Saves "khfw" as the last entry tapped, then picks a screen from the login flags, segNo and
     * index_sign.
     */
    public void khfw_ImageViewAction(View v) {
        String index="khfw";
        SharedPreferences sp = getSharedPreferences("index_mark",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("index", index);
        editor.commit();

        // Each of these may be null. The == comparisons below do not throw on null; they simply
        // fail to match.
        String XH_reStr=(String)ObjectStores.getInst().getObject("XH_reStr");
        String IEC_reStr=(String)ObjectStores.getInst().getObject("IEC_reStr");
        String BGZX_reStr=(String)ObjectStores.getInst().getObject("BGZX_reStr");
        String segNo=(String)ObjectStores.getInst().getObject("segNo");
        // Matches only when one of the three flags is the same "1" String instance. If none
        // matches, the user is sent to log in.
        if(XH_reStr=="1"||IEC_reStr=="1"||BGZX_reStr=="1")
        {
            // A logged-in user with no segNo goes to More_change.
            if(segNo==""||segNo==null)
            {
                ExitApplication.getInstance().startActivity(this, More_change.class);
            }
            else
            {
                // index_sign "2" opens Khfw_indexActivity and "1" opens Contract_filterActivity.
                // Any other value leaves the user on this screen.
                String index_sign=(String)ObjectStores.getInst().getObject("index_sign");
                if(index_sign =="2")
                {
                    ExitApplication.getInstance().startActivity(this,Khfw_indexActivity.class);
                }
                if(index_sign =="1")
                    ExitApplication.getInstance().startActivity(this,Contract_filterActivity.class);
            }
        }
        else
        {
            ExitApplication.getInstance().startActivity(this, Login_indexActivity.class);
        }



    }

    public void jgzc_ImageViewAction(View v) {
        ExitApplication.getInstance().startActivity(this, BGZX_Notice_indexActivity.class);
    }

    public void ywtx_ImageViewAction(View v) {
        ywtx();
    }

    public void zbs_ImageViewAction(View v) {
        ExitApplication.getInstance().startActivity(this, FangWeiYanZhengActivity.class);
    }

    public void kskh_ImageViewAction(View v) {
        ExitApplication.getInstance().startActivity(this,Kskh_indexActivity.class);
    }

    /**
     * Same login and segNo gate as khfw. A user who passes it is checked for salesman status on
     * the server. The saved index "zfjh" is what later sends the callback to Zfjh_indexActivity.
     */
    public void zfjh_ImageViewAction(View v) {
        String index="zfjh";
        SharedPreferences sp = getSharedPreferences("index_mark",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("index", index);
        editor.commit();

        String XH_reStr=(String)ObjectStores.getInst().getObject("XH_reStr");
        String IEC_reStr=(String)ObjectStores.getInst().getObject("IEC_reStr");
        String BGZX_reStr=(String)ObjectStores.getInst().getObject("BGZX_reStr");
        String segNo=(String)ObjectStores.getInst().getObject("segNo");
        if(XH_reStr=="1"||IEC_reStr=="1"||BGZX_reStr=="1")
        {
            if(segNo==""||segNo==null)
            {
                ExitApplication.getInstance().startActivity(this, More_change.class);
            }
            else
            {
                // 判断当前账户是否为营销员
                Judge_salesmanBuSi judge_sales=new Judge_salesmanBuSi(this,this);
                // Runs asynchronously, and the answer arrives in uiCallBack and then
                // updateJudgeSalesMan. The index write above must happen first, because the
                // routing there reads it.
                judge_sales.iExecute();

            }
        }
        else
        {
            ExitApplication.getInstance().startActivity(this,Login_indexActivity.class);
        }
    }

    public void gsmp_ImageViewAction(View v) {
        ExitApplication.getInstance().startActivity(this,Gsmp_indexActivity.class);
    }

    /**
     * Unlike khfw and zfjh, this entry does not check segNo. Any login flag goes straight to the
     * salesman check, and the saved "lsdd" routes the result to Lsdd_filterActivity.
     */
    public void lsdd_ImageViewAction(View v) {
        String index="lsdd";
        SharedPreferences sp = getSharedPreferences("index_mark",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("index", index);
        editor.commit();

        String XH_reStr=(String)ObjectStores.getInst().getObject("XH_reStr");
        String IEC_reStr=(String)ObjectStores.getInst().getObject("IEC_reStr");
        String BGZX_reStr=(String)ObjectStores.getInst().getObject("BGZX_reStr");
        if(XH_reStr=="1"||IEC_reStr=="1"||BGZX_reStr=="1")
        {

            Judge_salesmanBuSi judge_sales=new Judge_salesmanBuSi(this,this);
            judge_sales.iExecute();

        }
        else
        {
            ExitApplication.getInstance().startActivity(this,Login_indexActivity.class);
        }
    }


    /**
     * Needs no login. The index "gd" is saved for the screens it opens.
     */
    public void more_ImageViewAction(View v) {
        String index="gd";
        SharedPreferences sp = getSharedPreferences("index_mark",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("index", index);
        editor.commit();
        ExitApplication.getInstance().startActivity(this,More_indexActivity.class);
    }

    public void about_ImageViewAction(View v) {
        ExitApplication.getInstance().startActivity(this,AboutValsaliaActivity.class);
    }

    public void info_sudi_ImageViewAction(View v) {
        ExitApplication.getInstance().startActivity(this,ZXLYActivity.class);
    }

    public void khdc_ImageViewAction(View v) {
        ExitApplication.getInstance().startActivity(this,ManYiDuWebActivtiy.class);
    }

    /**
     * 清除登录产生的所有数据
     */
    public void clearAll(){
        // Empties every login value held in ObjectStores, except reStr, which is set to "0".
        // Because XH_reStr, IEC_reStr and BGZX_reStr become "", the gated menu entries send users
        // to log in again.
        String inputUserName="";
        String inputPassword="";
        String XH_msg="";
        String contactid="";
        String parameter_usertokenid="";
        String buyerid="";
        String reStr="0";
        String IEC_reStr="";
        String BGZX_reStr="";
        String XH_reStr="";
        String companyCode="";
        String G_User="";
        String GfullName="";
        String companyFullName="";
        String BSP_companyCode="";
        String segNo = "";
        String segNo_zz="";
        String memberId="";

        ObjectStores.getInst().putObject("inputUserName", inputUserName);
        ObjectStores.getInst().putObject("inputPassword", inputPassword);
        ObjectStores.getInst().putObject("XH_msg", XH_msg);
        ObjectStores.getInst().putObject("GfullName",GfullName);
        ObjectStores.getInst().putObject("parameter_usertokenid", parameter_usertokenid);

        ObjectStores.getInst().putObject("companyCode",  companyCode);
        ObjectStores.getInst().putObject("companyFullName",  companyFullName);
        ObjectStores.getInst().putObject("BSP_companyCode",  BSP_companyCode);
        ObjectStores.getInst().putObject("G_User",G_User);

        ObjectStores.getInst().putObject("XH_reStr", XH_reStr);
        ObjectStores.getInst().putObject("IEC_reStr", IEC_reStr);
        ObjectStores.getInst().putObject("BGZX_reStr", BGZX_reStr);
        ObjectStores.getInst().putObject("reStr", reStr);
        ObjectStores.getInst().putObject("contactid", contactid);
        ObjectStores.getInst().putObject("buyerid", buyerid);
        ObjectStores.getInst().putObject("segNo",  segNo);
        ObjectStores.getInst().putObject("segNo_zz",  segNo_zz);
        ObjectStores.getInst().putObject("memberId",  memberId);
        ObjectStores.getInst().putObject("deviceid",  "");

        // Closes the database helper as part of exiting, so the helper must not be used after
        // clearAll.
        dbHelper.close();
    }

    /**
     * 检测版本更新
     */
    private void checkUpdate() {
        // Moves the network request off the main thread. Results come back through mHandler.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                checkforupdate();
            }
        });
        thread.start();
    }

    /**
     * 从对应的网站上取得版本号及相关信息
     */
    private String getversion() {
        // Returns "" and leaves the update fields unchanged when the request fails, returns a
        // status other than 200, or the JSON lacks a key. Exceptions are only printed.
        String version="";

        // The endpoint comes from the app's network configuration properties under the key
        // "updateUrl".
        String url=com.valsalia.common.Utils.getNetConfigProperties().getProperty("updateUrl");
        HttpGet httpGet = new HttpGet(url);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(httpResponse.getEntity());
                System.out.println("result-----:"+result);
                JSONObject json=new JSONObject(result);

                // The JSON must contain latestversion, updateflag, updateurl and updatename. If
                // one is missing, getString throws and the fields after it keep their old values.
                version=json.getString("latestversion");

                updateflag = json.getString("updateflag");
                updateurl  = json.getString("updateurl");
                updatename = json.getString("updatename");


                System.out.println("取得到的version----:" + version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shuts down the connection manager in every case, so each call uses a fresh client.
            httpClient.getConnectionManager().shutdown();
        }
        return version;
    }

    /**
     * 版本检查
     */
    private void checkforupdate() {
        // Runs on the worker thread. It fetches the server version, compares it with the installed
        // version name, and records and announces the update mode.
        String version = getversion();
        String dir = this.getApplicationContext().getFilesDir().getAbsolutePath();
        System.out.println("程序包路径----:" + dir);
        // For example, an updatename of "app.apk" gives the path valsalia/temp/app.apk under
        // external storage. If the fetch failed, the name is "" and the path ends in the folder.
        filePath=android.os.Environment.getExternalStorageDirectory()+"/valsalia/temp/"+updatename;
        String updateurl1=updateurl;

        try {
            String versionName = Utils.getVersionName(MainNineActivity.this);
            helper = new UpdateHelper(this);
            // Whether an update is due is decided by UpdateHelper.checkUpdate. The mode is set
            // only when it returns true; otherwise mustUpdate keeps its previous value.
            if (helper.checkUpdate(version, versionName)) {
                // Flag "1", for example, stores mustUpdate "YES" and sends message 4, so onResume
                // later re-checks whenever the download dialog is recorded as dismissed.
                if(updateflag.equals("0")){
                    ObjectStores.getInst().putObject("mustUpdate", "NO");
                    mHandler.sendEmptyMessage(2);
                } else if (updateflag.equals("1")) {
                    ObjectStores.getInst().putObject("mustUpdate", "YES");
                    mHandler.sendEmptyMessage(4);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the package manager cannot find this app's version name.
            CustomDialog.getInst().showAlertDialog(this, null, "没找到versionName",null,0,null);
        }
    }
    /**
     * 取消更新
     */
    private void cancelUpdate() {
    }

    /**
     * Single entry point for asynchronous business results. It tells the two request types apart
     * by their class and passes each parsed result to its handler.
     */
    @Override
    public void uiCallBack(BaseBusi obj) {
        if(obj instanceof Judge_salesmanBuSi)
        {
            Judge_salesmanBuSi judge =(Judge_salesmanBuSi)obj;
            NoticeParse ds = (NoticeParse)judge.getBaseStruct();
            updateJudgeSalesMan(ds);
        }

        // The GetData reply is the answer to the read report sent by setReaded.
        if (obj instanceof GetData) {
            GetData busi=(GetData)obj;
            ContractParse ds = (ContractParse)busi.getBaseStruct();
            getReaded(ds);
        }

    }

    /**
     * The parsed reply is not inspected. Its arrival alone ends the wait, and a confirmed push
     * opens the search screen with the filters setReaded stored.
     */
    private void getReaded(ContractParse contractParse) {
        progressDialog.dismiss();
        if (isRead) {
            ExitApplication.getInstance().startActivity(this, SearchActivity.class);
        }
    }

    // 判断是否是营销员
    private void updateJudgeSalesMan(NoticeParse ds) {
        // Any missing level, or an empty row list, counts as no data and shows a long toast.
        if(ds.commonData==null||ds.commonData.blocks==null||ds.commonData.blocks.r0==null||ds.commonData.blocks.r0.mar==null||ds.commonData.blocks.r0.mar.rows==null||ds.commonData.blocks.r0.mar.rows.rows==null||ds.commonData.blocks.r0.mar.rows.rows.size()==0)

        {
            CustomMessageShow.getInst().showLongToast(this, "服务器无数据返回！");
        }
        else
        {

            // Repeats the guard above, so it always holds on this branch.
            if(ds.commonData!=null&&ds.commonData.blocks!=null&&ds.commonData.blocks.r0!=null&&ds.commonData.blocks.r0.mar!=null&&ds.commonData.blocks.r0.mar.rows!=null&&ds.commonData.blocks.r0.mar.rows.rows!=null)
            {
                // Each row is handled on its own, so a reply with several rows shows several
                // dialogs or starts several screens.
                for(int i = 0;i<ds.commonData.blocks.r0.mar.rows.rows.size();i++){
                    ArrayList<String> rowdata = ds.commonData.blocks.r0.mar.rows.rows.get(i);
                    JudgeRow jr = new JudgeRow();
                    if(rowdata!=null)
                    {
                        for(int k = 0;k<rowdata.size();k++){
                            // Only column 0 is used: "0" means the account is not a salesman, and
                            // any other value counts as a salesman. Remaining columns are ignored.
                            if(k==0){jr.result= rowdata.get(k);
                                if(jr.result.equals("0"))
                                {
                                    new AlertDialog.Builder(MainNineActivity.this)
                                            .setMessage("对不起，您不是营销员，请切换账号重试!")
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                                else
                                {
                                    // Routes by the entry saved before the request. For example,
                                    // "lsdd" opens Lsdd_filterActivity and "zfjh" opens
                                    // Zfjh_indexActivity. Any other saved index, such as "khfw",
                                    // opens nothing.
                                    SharedPreferences sp = getSharedPreferences("index_mark", Context.MODE_PRIVATE);
                                    // 按点击入口跳转
                                    if(sp.getString("index","").equals("lsdd"))
                                    {
                                        ExitApplication.getInstance().startActivity(this, Lsdd_filterActivity.class);
                                    }
                                    else if(sp.getString("index","").equals("zfjh"))
                                    {
                                        ExitApplication.getInstance().startActivity(this, Zfjh_indexActivity.class);
                                    }
                                }
                            }

                            else
                            {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the push locally, copies its search filters when isRead is true, then sends the read
     * report to the server. The reply comes back through uiCallBack and getReaded.
     */
    private void setReaded(String name, String message, String id, String contactid1) {
        GetData getData = new GetData(this, this);
        getData.setName(name);

        // History is kept in a preference file named after the contact id, with nowNum counting
        // the entries stored so far.
        SharedPreferences messageHistory = getSharedPreferences(contactid1, Context.MODE_PRIVATE);
        int nowNum = messageHistory.getInt("nowNum", 0);
        SharedPreferences.Editor editor = messageHistory.edit();
        // With nowNum 3, this writes keys "4", "4date" and "4id", then sets nowNum to 4. The entry
        // number starts at 1 for the first message.
        editor.putString(String.valueOf(nowNum + 1), message);
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        // Time.month counts from 0, so 1 is added to give a calendar month.
        int month = t.month + 1;
        int date = t.monthDay;
        int hour = t.hour; // 0-23
        int minute = t.minute;
        int second = t.second;
        // No field is zero-padded, so single-digit months, days, hours, minutes and seconds appear
        // as one digit.
        String timeString = year + "-" + month + "-" + date + " " + hour + ":" + minute + ":" + second;
        editor.putString(String.valueOf(nowNum + 1) + "date", timeString);
        editor.putString(String.valueOf(nowNum + 1) + "id",String.valueOf(id));
        editor.putInt("nowNum", nowNum + 1);
        editor.commit();
        try {
            // Filter values come from the same intent extras that carried the push. If the extras
            // are missing, the catch skips both the filter copy and setContractId.
            String sellername = getIntent().getExtras().getString("customername");
            String type4 = getIntent().getExtras().getString("producttype");
            String shopsign = getIntent().getExtras().getString("shopsign");
            String thickmin = getIntent().getExtras().getString("thickmin");
            String thickmax = getIntent().getExtras().getString("thickmax");
            String widemin = getIntent().getExtras().getString("widemin");
            String widemax = getIntent().getExtras().getString("widemax");
            String lengthmin = getIntent().getExtras().getString("lengthmin");
            String lengthmax = getIntent().getExtras().getString("lengthmax");
            String contactid = getIntent().getExtras().getString("contactid");
            // Only a confirmed push replaces the search filters. Unused filters are blanked, and
            // paging starts at page "0" with a limit of "11".
            if (isRead) {
                ObjectStores.getInst().putObject("type4",  type4);
                ObjectStores.getInst().putObject("shopsign",  shopsign);
                ObjectStores.getInst().putObject("thickmin",  thickmin);
                ObjectStores.getInst().putObject("thickmax",  thickmax);
                ObjectStores.getInst().putObject("widemin",  widemin);
                ObjectStores.getInst().putObject("widemax",  widemax);
                ObjectStores.getInst().putObject("lengthmin",  lengthmin);
                ObjectStores.getInst().putObject("lengthmax",  lengthmax);
                ObjectStores.getInst().putObject("sellername",  sellername);
                // 其余条件置空，并告诉SearchActivity按这些条件搜索（同条件筛选）
                ObjectStores.getInst().putObject("orderby",  "");
                ObjectStores.getInst().putObject("pricemin",  "");
                ObjectStores.getInst().putObject("pricemax",  "");
                ObjectStores.getInst().putObject("locArea",  "");
                ObjectStores.getInst().putObject("qualityGrade",  "");
                ObjectStores.getInst().putObject("info",  "");
                ObjectStores.getInst().putObject("limit",  "11");
                ObjectStores.getInst().putObject("pages",  "0");
                ObjectStores.getInst().putObject("searchbody",  "ChooseActivity");
            }
            // Takes the contact id exactly as it came in the intent, without the lower-casing used
            // for the history file name.
            getData.setContractId(contactid);
        } catch (Exception ex) {

        }
        // Dismissing first means a second call does not stack dialogs. The dialog stays up until
        // getReaded dismisses it.
        progressDialog.dismiss();
        progressDialog.show();
        getData.iExecute();
    }


    /**
     * Shared by the ywtx tap handler and non-dialog push messages. It saves "ywtx" as the last
     * entry, then opens Ywtx_indexActivity when a login flag is "1", or the login screen
     * otherwise.
     */
    private void ywtx() {
        String index="ywtx";
        SharedPreferences sp = getSharedPreferences("index_mark",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("index", index);
        editor.commit();

        String XH_reStr=(String)ObjectStores.getInst().getObject("XH_reStr");
        String IEC_reStr=(String)ObjectStores.getInst().getObject("IEC_reStr");
        String BGZX_reStr=(String)ObjectStores.getInst().getObject("BGZX_reStr");

        if(XH_reStr=="1"||IEC_reStr=="1"||BGZX_reStr=="1")
        {
            ExitApplication.getInstance().startActivity(this, Ywtx_indexActivity.class);
        }
        else
        {
            ExitApplication.getInstance().startActivity(this, Login_indexActivity.class);
        }
    }



    /**
     * Holds the first column of one salesman-check row while updateJudgeSalesMan decides the
     * route.
     */
    class JudgeRow {
        public String result;
    }

    /**
     * 此方法用于获取用户手机的网络类型，不管是wap网络还是net网络。
     *
     * @param context
     *            上下文
     * @return 返回手机的网络类型，名称都大写。如果没有联网，则返回“”；
     */
    public String getAPNType(Context context) {
        // Returns "" when there is no active network or for types other than mobile and Wi-Fi.
        String netType = "";
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        // On mobile data, an extra info value of "cmnet", in any case, gives "CMNET". Anything
        // else, including null, gives "CMWAP".
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            Log.e("networkInfo.getExtraInfo()",
                    "networkInfo.getExtraInfo() is "
                            + networkInfo.getExtraInfo());
            if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
                netType = "CMNET";
            } else {
                netType = "CMWAP";
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI";
        }
        return netType;
    }

    /**
     * 手机引导画面
     */
    class GuidePageAdapter extends PagerAdapter {
        // 销毁position位置的界面
        @Override
        public void destroyItem(View v, int position, Object arg2) {
            ((ViewPager) v).removeView(pageViews.get(position));
        }

        /**
         * Pages come straight from pageViews by position, and each page's view is also its key
         * object.
         */
        @Override
        public void finishUpdate(View arg0) {

        }

        // 获取当前窗体界面数
        @Override
        public int getCount() {
            // The page count follows pageViews, so the list must be filled before the adapter is
            // attached.
            return pageViews.size();
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(View v, int position) {
            ((ViewPager) v).addView(pageViews.get(position));
            // Returning the view itself as the key is what lets isViewFromObject use a plain
            // identity check.
            return pageViews.get(position);
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View v, Object arg1) {
            // True only for the exact view returned by instantiateItem.
            return v == arg1;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No state is saved, and restoreState ignores its input, so pages are rebuilt from
            // pageViews.
            return null;
        }

    }

    /**
     * 指引页面改监听器
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Marks the selected page's dot with the shadow image and every other dot with light.
            // For example, with three dots and position 1, dot 1 is shadow and dots 0 and 2 are
            // light. imageViews needs one entry per page.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position]
                        .setBackgroundResource(R.drawable.shadow);
                if (position != i) {
                    imageViews[i]
                            .setBackgroundResource(R.drawable.light);
                }
            }
        }
    }
}
