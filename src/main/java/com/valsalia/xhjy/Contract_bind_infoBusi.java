/*
 * Builds the form request that queries the pack rows for one order, product and provider. prepare
 * sets reqParam to the service path, builds a single-quoted JSON-like body carrying the three ids
 * as one row, and adds device information and the stored user id and token to a form map passed to
 * setFormData. The constructor registers SearchParse.class, which the activity casts the result
 * to. The productid, wproviderId and orderid fields must be set before the request runs, because
 * prepare reads them.
 */
package com.valsalia.xhjy;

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

public class Contract_bind_infoBusi extends BaseBusi {
    
    /**
     * Becomes reqParam in prepare, the path the request is sent to.
     */
    private String tail = "iPlatMBS/AgentService";
    /**
     * The id fields default to empty strings, but a caller can overwrite them with null, as the
     * activity does when its extras are missing.
     */
    public String productid = "";//产品ID
    public String wproviderId = "";
    public String orderid = "";
    public String appcode = "com.baosight.ets";// 软件标识
    public String parameter_userid = ""; // 用户ID
    public String deviceid = "";// 设备ID
    public String network = "";// 网络
    public String os = "";// 系统
    public String osVersion = ""; // 系统版本
    public String resolution1 = "";// 分辩率1
    public String resolution2 = "";// 分辩率2
    public String operateNo = "";
    public String parameter_usertokenid = "";// 用户TOKEN
    public String projectName = "";// 工程配置 SysConfig.setSysconfig().getProjectName()
    /**
     * Used only to gather device information in prepare.
     */
    private Context context;
    
    
    public Contract_bind_infoBusi(UiCallBack bCallBack, Context context) {
        super(bCallBack, SearchParse.class);
        this.context = context;
    }
    
    /**
     * prepare
     */
    protected void prepare() {
        reqParam = tail;
        String PostData = "";
        SysConfig sys = new SysConfig();
        sysConfigModel syss = sys.setSysconfig();
        /**
         * 根据不同的工程，传入不同的参数
         */
        projectName = syss.getProjectName();
        
        // The ids go into the single row in the same order as the column metadata: orderid,
        // productid, wproviderId. For example, O1, P2 and W3 give rows [['O1','P2','W3']].
        PostData = "{'msgKey':'','attr':{'projectName':'"
                + projectName
                + "','operateNo ':'A19','methodName':'queryContractPack','serviceName':'M1TE01'},'blocks':{'i0':{'meta':{'columns':[{'descName':' ','name':'orderid','pos':0},{'descName':' ','name':'productid','pos':0},{'descName':' ','name':'wproviderId','pos':0}]},'rows':[['"
                + orderid + "','" + productid + "','"
                + wproviderId + "'" + "]]}}}";
        Map<String, String> mapnormal = new HashMap<String, String>();
        
        SysOsInfo sysOsInfos = new SysOsInfo();
        sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
        // The user id and token come from the shared ObjectStores, and null becomes an empty
        // string, so neither map entry is ever null.
        String parameter_userid = (String) ObjectStores.getInst().getObject("parameter_userid");
        if (parameter_userid==null) {
            parameter_userid = "";
        }
        String parameter_usertokenid = (String) ObjectStores.getInst().getObject("parameter_usertokenid");
        if (parameter_usertokenid==null) {
            parameter_usertokenid = "";
        }
        /**
         * 发送post请求构造参数
         */
        mapnormal.put("appcode", soim.getAppcode());
        // Both flags are sent as the string "false", so the body is sent uncompressed and
        // unencrypted.
        mapnormal.put("parameter_encryptdata", "false");
        mapnormal.put("parameter_compressdata", "false");
        mapnormal.put("parameter_postdata", PostData);
        mapnormal.put("network", soim.getNetwork());
        mapnormal.put("os", soim.getOs());
        mapnormal.put("osVersion", soim.getOsVersion());
        mapnormal.put("resolution1", soim.getResolution1());
        mapnormal.put("resolution2", soim.getResolution2());
        mapnormal.put("deviceid", soim.getDeviceid());
        mapnormal.put("parameter_userid", parameter_userid);
        mapnormal.put("parameter_usertokenid", parameter_usertokenid);
        // Hands the completed map to the base class as the request's form fields.
        setFormData(mapnormal);     
    }
}
