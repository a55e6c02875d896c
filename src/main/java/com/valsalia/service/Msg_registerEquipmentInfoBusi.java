/*
 * Builds the form body for the registerEquipmentInfo request, with replies handled by MsgParse.
 * prepare() sets the shared service path, gets the JSON payload from infoData() and wraps it with
 * app code, network, OS and screen fields from SysOsInfo before calling setFormData. infoData()
 * combines the configured project name, device details and the upper-cased company code from
 * ObjectStores into one JSON string. Unlike the push-info query, the payload also carries OS, OS
 * version, an app id and a token. The device id fills the phone-number, equipment and token slots.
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

public class Msg_registerEquipmentInfoBusi extends BaseBusi {

    /**
     * Same path as the push-info query; only the methodName and extra attr fields inside
     * parameter_postdata distinguish this request.
     */
    private String tail = "iPlatMBS/AgentService";

    public String factoryProductId = "";
    public String projectName = "";

    String userLoginNo = "";

    private Context context;

    public Msg_registerEquipmentInfoBusi(UiCallBack bCallBack, Context context) {

        super(bCallBack, MsgParse.class);
        this.context = context;
    }

    @Override
    protected void prepare() {
        reqParam = tail;

        // Must run first because the form entry parameter_postdata is the JSON it returns.
        String parameter_postdata = infoData();
        Map<String, String> mapnormal = new HashMap<String, String>();
        SysOsInfo sysOsInfos = new SysOsInfo();
        sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);

        System.out.println("getAppcode:" + soim.getAppcode() + " getNetwork:" + soim.getNetwork() + " getOs:" +
                soim.getOs() + " getOsVersion:" + soim.getOsVersion() + " getResolution2:" + soim.getResolution2() + " getResolution1:" +
                soim.getResolution1() + " getDeviceid:" + soim.getDeviceid());
        mapnormal.put("appcode", soim.getAppcode());
        // Fixed "false" values, so the JSON is sent as plain text.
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

    private String infoData() {
        SysConfig sys = new SysConfig();
        sysConfigModel syss = sys.setSysconfigbs();

        SysOsInfo sysOsInfos = new SysOsInfo();
        sysOsInfoModel sysinfo = sysOsInfos.sysOsInfo(context);

        // Stored in the public field, so callers can read the project name after prepare() has
        // run.
        projectName = syss.getProjectName();
        String methodName = "registerEquipmentInfo";
        String serviceName = "D1MB0102";
        String mobEquipmentId = sysinfo.getDeviceid();

        String mobOs = sysinfo.getOs();
        String mobOsVersion = sysinfo.getOsVersion();
        String mobAppId = "BGZX_TEST";
        // Upper-cased before use, so a stored "ab12" is sent as "AB12". Calling toString() on a
        // missing entry throws NullPointerException, which stops prepare() before setFormData is
        // reached.
        String userLoginNo = ObjectStores.getInst().getObject("BSP_companyCode").toString().toUpperCase();

        // Envelope with empty message fields, status 0 and empty blocks. The device id is written
        // three times, as mobPhoneNumber, mobEquipmentId and token, and the company code is
        // written as both userLoginNo and customerId.
        String jsonStr = "{"
                + "\"msg\":\"\","
                + "\"msgKey\":\"\","
                + "\"detailMsg\":\"\","
                + "\"status\":0,"
                + "\"attr\":{"
                + "\"projectName\":\"" + projectName + "\",\"methodName\":\"" + methodName + "\",\"serviceName\":\"" + serviceName + "\",\"cmd\":\"" + methodName + "\","
                + "\"mobPhoneNumber\":\"" + mobEquipmentId + "\","
                + "\"parameter_userid\":\"\","
                + "\"parameter_username\":\"\","
                + "\"mobOs\":\"" + mobOs + "\","
                + "\"mobOsVersion\":\"" + mobOsVersion + "\","
                + "\"mobAppId\":\"" + mobAppId + "\","
                + "\"mobEquipmentId\":\"" + mobEquipmentId + "\","
                + "\"token\":\"" + mobEquipmentId + "\","
                + "\"userLoginNo\":\"" + userLoginNo + "\","
                + "\"customerId\":\"" + userLoginNo + "\""
                + "},\"blocks\":{}}";
        return jsonStr;
    }
}
