/*
 * Builds the form body for the request whose JSON payload names the queryPushInfo method, with
 * replies handled by MsgParse. prepare(), an override of BaseBusi, sets the request path, calls
 * infoData() to assemble a JSON envelope from the project configuration, device information and
 * the company code held in ObjectStores, then puts that JSON together with device fields into a
 * flat form map given to setFormData. infoData() writes projectName and userLoginNo as a side
 * effect, so those fields hold their values only after prepare() has run.
 */
package com.valsalia.service;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;

import java.util.HashMap;
import java.util.Map;

public class Msg_queryPushInfoBusi extends BaseBusi{

    /**
     * Path stored into the inherited reqParam. The equipment registration request uses the same
     * path, so the two calls differ in the methodName carried inside the JSON payload.
     */
    private String tail = "iPlatMBS/AgentService";

    public String factoryProductId = "";
    public String projectName = "";

    String userLoginNo = "";

    private Context context;

    public Msg_queryPushInfoBusi(UiCallBack bCallBack,Context context) {

        super(bCallBack, MsgParse.class);
        this.context = context;
    }

    @Override
    protected void prepare() {
        reqParam = tail;

        // Runs before the map is built because its JSON result becomes the parameter_postdata
        // entry.
        String parameter_postdata = infoData();
        Map<String, String> mapnormal = new HashMap<String, String>();
        SysOsInfo sysOsInfos = new SysOsInfo();
        sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);

        System.out.println("getAppcode:"+ soim.getAppcode() + " getNetwork:" + soim.getNetwork() + " getOs:" +
                soim.getOs() + " getOsVersion:" + soim.getOsVersion() + " getResolution2:" + soim.getResolution2() + " getResolution1:" +
                soim.getResolution1() + " getDeviceid:" + soim.getDeviceid());
        mapnormal.put("appcode", soim.getAppcode());
        // Both flags are fixed to "false", so the payload goes out as the plain JSON text built by
        // infoData().
        mapnormal.put("parameter_encryptdata", "false");
        mapnormal.put("parameter_compressdata", "false");
        mapnormal.put("parameter_postdata", parameter_postdata);
        mapnormal.put("network", soim.getNetwork());
        mapnormal.put("os", soim.getOs());
        mapnormal.put("osVersion", soim.getOsVersion());
        mapnormal.put("resolution1", soim.getResolution1());
        mapnormal.put("resolution2", soim.getResolution2());
        mapnormal.put("deviceid", soim.getDeviceid());
        setFormData(mapnormal);
    }
    private String infoData(){
        SysConfig sys = new SysConfig();
        sysConfigModel syss = sys.setSysconfigbs();

        SysOsInfo sysOsInfos = new SysOsInfo();
        sysOsInfoModel sysinfo = sysOsInfos.sysOsInfo(context);

        projectName = syss.getProjectName();
        String methodName = "queryPushInfo" ;
        String serviceName = "D1MB0102";
        String mobPhoneNumber = "";
        String mobEquipmentId = sysinfo.getDeviceid();

        String mobOs = sysinfo.getOs();
        String mobOsVersion = sysinfo.getOsVersion();

        // If nothing is stored under this key, the cast yields null and the payload carries the
        // text null in both userLoginNo and customerId.
        userLoginNo = (String) ObjectStores.getInst().getObject("BSP_companyCode");

        // The envelope has empty msg fields, status 0 and an empty blocks object; attr names the
        // call twice, as methodName and cmd, sends an empty mobPhoneNumber and reuses the company
        // code as customerId.
        String jsonStr = "{"
                + "\"msg\":\"\","
                + "\"msgKey\":\"\","
                + "\"detailMsg\":\"\","
                + "\"status\":0,"
                + "\"attr\":{"
                + "\"projectName\":\""+projectName+"\",\"methodName\":\""+methodName+"\",\"serviceName\":\""+serviceName+"\",\"cmd\":\""+methodName+"\","
                + "\"mobPhoneNumber\":\""+mobPhoneNumber+"\","
                + "\"parameter_userid\":\"\","
                + "\"parameter_username\":\"\","
                + "\"mobEquipmentId\":\""+mobEquipmentId+"\","
                + "\"userLoginNo\":\""+userLoginNo+"\","
                + "\"customerId\":\""+userLoginNo+"\""
                + "},\"blocks\":{}}";

        System.out.println("jsonStr---:"+jsonStr);
        return jsonStr;
    }
}
