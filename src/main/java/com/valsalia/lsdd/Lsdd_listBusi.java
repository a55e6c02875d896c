/*
 * Builds the form request for a history-order query. prepare() sets the service path, wraps the
 * JSON payload from infoData() with device details and the stored user id and token, and hands the
 * map to setFormData. The public bound, grade and attribute fields must be set before prepare()
 * runs, because infoData() reads them only then.
 */
package com.valsalia.lsdd;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;
import com.valsalia.xhjy.NoticeParse;

import java.util.HashMap;
import java.util.Map;

import static com.valsalia.common.Utils.escapeJsonValue;

/**
 * 历史定单查询
 */
public class Lsdd_listBusi extends BaseBusi {
    //宽度上限
    public String hkd;
    //厚度上限
    public String hhd;
    //长度上限
    public String hcd;
    //牌号
    public String ph;
    //宽度下限
    public String lkd;
    //厚度下限
    public String lhd;
    //长度下限
    public String lcd;
    //其他属性
    public String qtsx;
    private String tail = "iPlatMBS/AgentService";

    private Context context;

    /**
     * The context is kept only so prepare() can read device information through SysOsInfo.
     */
    public Lsdd_listBusi(UiCallBack bCallBack, Context context) {
        super(bCallBack, NoticeParse.class);
        this.context = context;
    }


    @Override
    protected void prepare() {
        // The request path is the fixed agent-service suffix held in tail.
        this.reqParam = tail;
        Map<String, String> mapnormal = new HashMap<String, String>();
        String parameter_postdata = infoData();

        SysOsInfo sysOsInfos=new SysOsInfo();
        sysOsInfoModel soim=sysOsInfos.sysOsInfo(context);

        // A missing user id or token becomes an empty string, so both keys are always put in the
        // form.
        String parameter_userid= (String) ObjectStores.getInst().getObject("parameter_userid");
        if(parameter_userid==null){
            parameter_userid="";
        }
        String parameter_usertokenid= (String) ObjectStores.getInst().getObject("parameter_usertokenid");
        if(parameter_usertokenid==null){
            parameter_usertokenid="";
        }

        mapnormal.put("appcode", soim.getAppcode());

        //加密
        mapnormal.put("parameter_encryptdata", "false");
        //压缩
        mapnormal.put("parameter_compressdata", "false");
        //业务
        mapnormal.put("parameter_postdata", parameter_postdata);
        //网络类型
        mapnormal.put("network", soim.getNetwork());
        //手机操作系统
        mapnormal.put("os", soim.getOs());
        //系统版本
        mapnormal.put("osVersion", soim.getOsVersion());
        //屏幕分辨率
        mapnormal.put("resolution1", soim.getResolution1());
        mapnormal.put("resolution2", soim.getResolution2());
        //设备ID
        mapnormal.put("deviceid", soim.getDeviceid());
        //用户ID
        mapnormal.put("parameter_userid", parameter_userid);
        //令牌
        mapnormal.put("parameter_usertokenid", parameter_usertokenid);

        // Called last, once every key is in the map.
        this.setFormData(mapnormal);
    }

    private String infoData() {
        SysConfig sys = new SysConfig();
        sysConfigModel syss = sys.setSysconfigbs();
        String projectName = syss.getProjectName();

        // Upper and lower bounds map to pairs: hkd and lkd to widthMax and widthMin, hhd and lhd
        // to thickTbthDimMax and thickTbthDimMin, and hcd and lcd to lengMax and lengMin; ph goes
        // to shopsign and qtsx to spec1. Each user value passes through escapeJsonValue;
        // projectName does not.
        String jsonStr = "{'msg':'','msgKey':'','detailMsg':'','status':0," +
                "'attr':{'parameter_userid':'','widthMax':'"+escapeJsonValue(hkd)+"'," +
                "'parameter_username':'','spec1':'"+escapeJsonValue(qtsx)+"','lengMax':'"+escapeJsonValue(hcd)+"'," +
                "'thickTbthDimMax':'"+escapeJsonValue(hhd)+"','widthMin':'"+escapeJsonValue(lkd)+"'," +
                "'lengMin':'"+escapeJsonValue(lcd)+"','serviceName':'D1MB0102','thickTbthDimMin':"+
                "'"+escapeJsonValue(lhd)+"'," +
                "'projectName':'"+projectName+"','methodName':'queryHistoryOrder','shopsign':'"+escapeJsonValue(ph)+"'}," +
                "'blocks':{}" +
                "}";


        // Prints the whole payload to standard output on every request.
        System.out.println("jsonStr----->" + jsonStr);
        return jsonStr;
    }

}
