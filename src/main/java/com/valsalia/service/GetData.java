/*
 * Builds the form parameters for one request to an agent service path, choosing the request body
 * by the operation name set on the instance. A caller constructs it with a UI callback, and
 * optionally a Context. It then fills the name and any per-operation inputs through setters before
 * prepare, the BaseBusi override, runs. prepare reads two project names from SysConfig and
 * assembles a postdata string for the chosen operation from instance fields and values held in the
 * ObjectStores singleton. It then puts that string, together with device details from SysOsInfo,
 * into a map handed to setFormData. ContractParse is passed to the superclass as the parser class.
 */
package com.valsalia.service;

import android.content.Context;

import com.andframework.business.BaseBusi;
import com.andframework.common.ObjectStores;
import com.andframework.myinterface.UiCallBack;
import com.valsalia.common.SysConfig;
import com.valsalia.common.SysOsInfo;
import com.valsalia.common.Utils;
import com.valsalia.model.sysConfigModel;
import com.valsalia.model.sysOsInfoModel;
import com.valsalia.xhjy.ContractParse;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance carries the inputs for a single request; fields that the selected branch does not
 * read are simply ignored.
 */
public class GetData extends BaseBusi {
	/**
	 * Relative service path copied into reqParam at the end of prepare, whichever branch ran;
	 * setTail changes the endpoint for this instance only.
	 */
	private String tail = "iPlatMBS/AgentService";

	/**
	 * These two start as empty strings while the other inputs stay null until set; the in-transit
	 * branch further maps null or the literal text "null" to an empty value.
	 */
	private String product = "";
	private String businessType = "";
	/**
	 * The save branch reads its row values from ObjectStores under matching keys, not from these
	 * setter-backed fields.
	 */
	private String sellername;
	private String type4;
	private String shopsign;
	private String thickmin;
	private String thickmax;
	private String widemin;
	private String widemax;
	private String lengthmin;
	private String lengthmax;
	private String buyerid;
	/**
	 * Read through getContractId in most branches but used directly in the contract-detail branch;
	 * the read-message branch sends it under the column customerId.
	 */
	private String contractId;
	private String productid;
	/**
	 * Paging start inserted verbatim as text; list queries pair it with a fixed limit of '11'.
	 * Left null, it appears in the body as the text null.
	 */
	private String offset;
	private String buyCustomerId;
	private String propackageId;
	private String name;
	/**
	 * Both project names are overwritten on every prepare call. projectName serves the M1TE01
	 * package requests and device registration; projectNameOfIce serves the MBPP01 contract
	 * requests.
	 */
	public  String projectName="";//项目名字
	public  String projectNameOfIce="";//项目名字
	
	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getTail() {
		return tail;
	}

	public void setTail(String tail) {
		this.tail = tail;
	}

	public String getSellername() {
		return sellername;
	}

	public void setSellername(String sellername) {
		this.sellername = sellername;
	}

	public String getType4() {
		return type4;
	}

	public void setType4(String type4) {
		this.type4 = type4;
	}

	public String getShopsign() {
		return shopsign;
	}

	public void setShopsign(String shopsign) {
		this.shopsign = shopsign;
	}

	public String getThickmin() {
		return thickmin;
	}

	public void setThickmin(String thickmin) {
		this.thickmin = thickmin;
	}

	public String getThickmax() {
		return thickmax;
	}

	public void setThickmax(String thickmax) {
		this.thickmax = thickmax;
	}

	public String getWidemin() {
		return widemin;
	}

	public void setWidemin(String widemin) {
		this.widemin = widemin;
	}

	public String getWidemax() {
		return widemax;
	}

	public void setWidemax(String widemax) {
		this.widemax = widemax;
	}

	public String getLengthmin() {
		return lengthmin;
	}

	public void setLengthmin(String lengthmin) {
		this.lengthmin = lengthmin;
	}

	public String getLengthmax() {
		return lengthmax;
	}

	public void setLengthmax(String lengthmax) {
		this.lengthmax = lengthmax;
	}

	public String getBuyerid() {
		return buyerid;
	}

	public void setBuyerid(String buyerid) {
		this.buyerid = buyerid;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public String getBuyCustomerId() {
		return buyCustomerId;
	}

	public void setBuyCustomerId(String buyCustomerId) {
		this.buyCustomerId = buyCustomerId;
	}

	public String getPropackageId() {
		return propackageId;
	}

	public void setPropackageId(String propackageId) {
		this.propackageId = propackageId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * With this constructor context stays null, yet prepare still passes context to
	 * SysOsInfo.sysOsInfo on every call.
	 */
	public GetData(UiCallBack bCallBack) {
		super(bCallBack, ContractParse.class);
	}
	/**
	 * Only consumed as the argument to SysOsInfo.sysOsInfo when device details are gathered.
	 */
	private Context context;
	public GetData(UiCallBack bCallBack,Context context) {
		super(bCallBack, ContractParse.class);
		this.context=context;

	}
	public String appcode="com.baosight.ets";
	public String parameter_userid ="";
	public String deviceid = "";
	public String network = "";
	public String os = "";
	public String osVersion = "";
	public String resolution1 = "";
	public String resolution2 = "";
	public String operateNo = "";
	public String parameter_usertokenid = "";

	@Override
	protected void prepare() {
		String companyCode = "";
		if (ObjectStores.getInst().getObject("companyCode") != null) {
			companyCode = (String) ObjectStores.getInst().getObject(
					"companyCode");
		}

		// setSysconfig and setSysconfigs supply different project names, and both are read before
		// the branch is chosen, so they are fetched whatever operation runs.
		SysConfig sys = new SysConfig();
		sysConfigModel syss = sys.setSysconfig();
		projectName=syss.getProjectName();
		
		SysConfig sys1 = new SysConfig();
		sysConfigModel syss1 = sys1.setSysconfigs();
		projectNameOfIce=syss1.getProjectName();
		
		// Stays empty when the name matches no branch, so an unknown name still sends the form,
		// just with an empty postdata value. getName must be non-null, since equals is called on
		// it directly.
		String parameter_postdata = "";
		// 包装修改定制
		if (getName().equals("修改定制")) {
			// Shape shared by every branch except registration: attr names the project, method and
			// service, and blocks.i0 holds column metadata plus one row whose values follow the
			// column list in order. ObjectStores values are joined in with string concatenation,
			// so a missing key becomes the text null, for example ['null'] when no buyerid was
			// stored.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectName+"',"
					+ "'methodName':'queryPush2',"
					+ "'serviceName':'M1TE01'"
					+ "},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'buyerid','pos':0}"
					+ "]},"
					+ "'rows':[["
					+ "'"
					+ ObjectStores.getInst().getObject("buyerid")
					+ "']"
					+ "]"
					+ "}"
					+ "}"
					+ "}";

		}
		// 包装删除定制
		else if (getName().equals("删除定制")) {
			// Sends the stored item_id under the single column id.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{"
					+ "'projectName':'"+projectName+"',"
					+ "'methodName':'deletePush',"
					+ "'serviceName':'M1TE01'"
					+ "},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'id','pos':0}" + "]}," + "'rows':[["
					+ "'" + ObjectStores.getInst().getObject("item_id")
					+ "',]]" + "}" + "}" + "}";

		}
		// 包装保存定制
		else if (getName().equals("保存定制")) {
			// Eleven columns, eleven values, each read from ObjectStores under a key of the same
			// name, so every key must be stored before prepare runs or its slot carries null.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectName+"',"
					+ "'methodName':'savePush',"
					+ "'serviceName':'M1TE01'"
					+ "},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'sellername','pos':0},"
					+ "{'descName':' ','name':'type4','pos':0},"
					+ "{'descName':' ','name':'shopsign','pos':0},"
					+ "{'descName':' ','name':'thickmin','pos':0},"
					+ "{'descName':' ','name':'thickmax','pos':0},"
					+ "{'descName':' ','name':'widemin','pos':0},"
					+ "{'descName':' ','name':'widemax','pos':0},"
					+ "{'descName':' ','name':'lengthmin','pos':0},"
					+ "{'descName':' ','name':'lengthmax','pos':0},"
					+ "{'descName':' ','name':'buyerid','pos':0},"
					+ "{'descName':' ','name':'contactid','pos':0}" + "]},"
					+ "'rows':[["
					+ "'"
					+ ObjectStores.getInst().getObject("sellername")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("type4")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("shopsign")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("thickmin")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("thickmax")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("widemin")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("widemax")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("lengthmin")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("lengthmax")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("buyerid")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("contactid")
					+ "'"
					+ "]" + "]"
					+ "}" + "}" + "}";

		}
		// 包裹列表
		else if (getName().equals("包裹列表")) {
			// The first three filters are sent empty, so only the buyer, a limit of 11 and the
			// offset narrow the list. With offset "0" and buyer B the row reads '', '', '', 'B',
			// '11', '0'.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectName+"',"
					+ "'methodName':'queryPackage',"
					+ "'serviceName':'M1TE01'"
					+ "},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'proPackageCode','pos':0},"
					+ "{'descName':' ','name':'sellCustomerName','pos':0},"
					+ "{'descName':' ','name':'productTypeId','pos':0},"
					+ "{'descName':' ','name':'buyerCustomerId','pos':0},"
					+ "{'descName':' ','name':'limit','pos':0},"
					+ "{'descName':' ','name':'offset','pos':0}" + "]},"
					+ "'rows':[["
					+ "'',"
					+ "'',"
					+ "'',"
					+ "'"
					+ ObjectStores.getInst().getObject("buyerid")
					+ "','11','"
					+ getOffset()
					+ "'," + "]" + "]" + "}" + "}" + "}";

		}
		// 包装详情列表
		else if (getName().equals("包裹详情列表")) {
			// Both values come from instance fields, so setPropackageId and setBuyCustomerId must
			// be called first.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectName+"',"
					+ "'methodName':'queryPackageDetail',"
					+ "'serviceName':'M1TE01'"
					+ "},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'proPackagemId','pos':0},"
					+ "{'descName':' ','name':'customerId','pos':0}" + "]},"
					+ "'rows':[["
					+ "'" + getPropackageId() + "'," + "'"
					+ getBuyCustomerId() + "'" + "]" + "]" + "}" + "}" + "}";

		}
		// 捆包明细
		else if (getName().equals("捆包明细")) {
			// Same request as the package detail plus a third column, productId, taken from
			// setProductid.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectName+"',"
					+ "'methodName':'queryPackDetail',"
					+ "'serviceName':'M1TE01'"
					+ "},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'proPackagemId','pos':0},"
					+ "{'descName':' ','name':'customerId','pos':0},"
					+ "{'descName':' ','name':'productId','pos':0}" + "]},"
					+ "'rows':[["
					+ "'" + getPropackageId() + "'," + "'"
					+ getBuyCustomerId() + "'," + "'" + getProductid() + "'"
					+ "]" + "]" + "}" + "}" + "}";

		}
		// 购买包裹
		else if (getName().equals("购买包裹")) {
			// Mixes sources: contactid comes from ObjectStores while the customer and package ids
			// come from instance fields.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectName+"',"
					+ "'methodName':'buyPackage',"
					+ "'serviceName':'M1TE01'"
					+ "},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'contactId','pos':0},"
					+ "{'descName':' ','name':'buyCustomerId','pos':0},"
					+ "{'descName':' ','name':'propackageId','pos':0}" + "]},"
					+ "'rows':[["
					+ "'" + ObjectStores.getInst().getObject("contactid")
					+ "'," + "'" + getBuyCustomerId() + "'," + "'"
					+ getPropackageId() + "'" + "]" + "]" + "}" + "}" + "}";

		}
		// 推送已读
		else if (getName().equals("推送已读")) {
			// The project name here comes from the network config properties rather than
			// SysConfig. A "project" value of official or test picks the matching key; any other
			// value leaves the name empty. The property must exist, because equals is called on
			// it.
			String SSO = Utils.getNetConfigProperties().getProperty("project");
			String BAOprojectName = "";
			if (SSO.equals("official")) {
				BAOprojectName = Utils.getNetConfigProperties().getProperty(
						"BAOprojectName");
			}
			if (SSO.equals("test")) {
				BAOprojectName = Utils.getNetConfigProperties().getProperty(
						"BAOprojectNametest");
			}

			// Targets service D1MB0102 instead of M1TE01 or MBPP01.
			parameter_postdata = "{'msgKey':'',"
					+ "'attr':{'projectName':'" + BAOprojectName + "'," + "'methodName':'updateReadMessages'," + "'serviceName':'D1MB0102'},"
					+ "'blocks':{'i0':{'meta':{'columns':["
					+ "{'descName':' ','name':'customerId','pos':0}]}," + "'rows':[["
					+ "'"+ getContractId() +"'" + "]]}}}";
		}
		// 待确认草约
		else if (getName().equals("待确认草约")) {
			// Member id goes under companyCode and segNo under segNo_zz, as in the other MBPP01
			// lists. contractStatusM is fixed at '5', so only drafts in that status are requested,
			// 11 per page from the given offset.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectNameOfIce+"',"
					+ "'methodName':'getContractM',"
					+ "'operateNo':'未有编号',"
					+ "'parameter_userid':'',"
					+ "'parameter_username':'',"
					+ "'serviceName':'MBPP01'"
					+ "},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'companyCode','pos':0},"
					+ "{'descName':' ','name':'segNo_zz','pos':0},"
					+ "{'descName':' ','name':'offset','pos':0},"
					+ "{'descName':' ','name':'limit','pos':0},"
					+ "{'descName':' ','name':'contractStatusM','pos':0}"
					+ "]},"
					+ "'rows':[["
					+ "'"+ ObjectStores.getInst().getObject("memberId") +"',"
					+ "'"+ ObjectStores.getInst().getObject("segNo") +"',"
					+ "'"+ getOffset() +"',"
					+ "'11',"
					+ "'5'"
					+ "]]}}}";
		}
		// 草约确认
		else if (getName().equals("草约确认")) {
			// Carries the same member and segment pair as the draft list plus the contract to
			// confirm.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectNameOfIce+"',"
					+ "'methodName':'adrcConfirm',"
					+ "'operateNo':'未有编号',"
					+ "'parameter_userid':'',"
					+ "'parameter_username':'',"
					+ "'serviceName':'MBPP01'},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'companyCode','pos':0},"
					+ "{'descName':' ','name':'segNo_zz','pos':0},"
					+ "{'descName':' ','name':'contractId','pos':0}"
					+ "]},"
					+ "'rows':[["
					+ "'"+ ObjectStores.getInst().getObject("memberId") +"',"
					+ "'"+ ObjectStores.getInst().getObject("segNo") +"',"
					+ "'"+ getContractId() +"'"
					+ "]]}}}";
		}
		
		// 草约明细
		else if (getName().equals("草约明细")) {
			// Every filter in this branch is a local constant or a store value. The shopsign and
			// product locals shadow the instance fields, so their setters have no effect on this
			// request.
			String ip = "";
			String user_num = (String) ObjectStores.getInst().getObject(
					"BSP_companyCode");
			String customer_name = (String) ObjectStores.getInst().getObject(
					"customerName");
			String user_login_no = (String) ObjectStores.getInst().getObject(
					"userName");
			String operateNo = "%E6%9C%AA%E6%9C%89%E7%BC%96%E5%8F%B7";
			String methodName = "getContract";
			String serviceName = "MBPP01";
			String minthick = "";
			String maxthick = "";
			String contractstatus = "";
			String shopsign = "";
			String minwide = "";
			String maxwide = "";
			String beginDate = "";
			String endDate = "";
			String product = "";
			String orderBy = "desc";

			// Fixed to the first page of 11 rows; this local shadows the offset field, so
			// setOffset is ignored here.
			String offset = "0";
			String limit = "11";

			String userCode = "";
			String dsxht = "";
			String segName = "";

			// Twenty-four columns match twenty-four row values by position. segNo_zz takes the
			// store key segNo_zz_login, unlike the other branches, which send segNo. daiqueren is
			// always 'true'.
			parameter_postdata = "{" + "'msgKey':''," + "'attr':{'projectName':'" + projectNameOfIce + "'," + "'operateNo ':'" + operateNo
					+ "',"
					+ "'methodName':'" + methodName 
					+ "',"
					+ "'serviceName':'" + serviceName 
					+ "'}," + "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'contractId','pos':0},"
					+ "{'descName':' ','name':'companyCode','pos':0},"
					+ "{'descName':' ','name':'minthick','pos':0},"
					+ "{'descName':' ','name':'maxthick','pos':0},"
					+ "{'descName':' ','name':'contractstatus','pos':0},"
					+ "{'descName':' ','name':'shopsign','pos':0},"
					+ "{'descName':' ','name':'minwide','pos':0},"
					+ "{'descName':' ','name':'maxwide','pos':0},"
					+ "{'descName':' ','name':'segNo','pos':0},"
					+ "{'descName':' ','name':'segNo_zz','pos':0},"
					+ "{'descName':' ','name':'beginDate','pos':0},"
					+ "{'descName':' ','name':'endDate','pos':0},"
					+ "{'descName':' ','name':'product','pos':0},"
					+ "{'descName':' ','name':'orderBy','pos':0},"
					+ "{'descName':' ','name':'offset','pos':0},"
					+ "{'descName':' ','name':'limit','pos':0},"
					+ "{'descName':' ','name':'userCode','pos':0},"
					+ "{'descName':' ','name':'dsxht','pos':0},"
					+ "{'descName':' ','name':'segName','pos':0},"
					+ "{'descName':' ','name':'ip','pos':0},"
					+ "{'descName':' ','name':'user_num','pos':0},"
					+ "{'descName':' ','name':'customer_name','pos':0},"
					+ "{'descName':' ','name':'daiqueren','pos':0},"
					+ "{'descName':' ','name':'user_login_no','pos':0}" + "]},"
					+ "'rows':[["
					+ "'"
					+ contractId
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("memberId")
					+ "',"
					+ "'"
					+ minthick
					+ "',"
					+ "'"
					+ maxthick
					+ "',"
					+ "'"
					+ contractstatus
					+ "',"
					+ "'"
					+ shopsign
					+ "',"
					+ "'"
					+ minwide
					+ "',"
					+ "'"
					+ maxwide
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("segNo")
					+ "',"
					+ "'"
					+ ObjectStores.getInst().getObject("segNo_zz_login")
					+ "',"
					+ "'"
					+ beginDate
					+ "',"
					+ "'"
					+ endDate
					+ "',"
					+ "'"
					+ product
					+ "',"
					+ "'"
					+ orderBy
					+ "',"
					+ "'"
					+ offset
					+ "',"
					+ "'"
					+ limit
					+ "',"
					+ "'"
					+ userCode
					+ "',"
					+ "'"
					+ dsxht
					+ "',"
					+ "'"
					+ segName
					+ "',"
					+ "'"
					+ ip
					+ "',"
					+ "'"
					+ user_num
					+ "',"
					+ "'"
					+ customer_name
					+ "',"
					+ "'true'," + "'" + user_login_no + "'" + "]]}}}";
		}
		// 查看pdf
		else if (getName().equals("查看pdf")) {
			// Same row layout as the confirm request, but it calls getDraftPdf.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectNameOfIce+"',"
					+ "'methodName':'getDraftPdf',"
					+ "'operateNo':'未有编号',"
					+ "'parameter_userid':'',"
					+ "'parameter_username':'',"
					+ "'serviceName':'MBPP01'"
					+ "},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'companyCode','pos':0},"
					+ "{'descName':' ','name':'segNo_zz','pos':0},"
					+ "{'descName':' ','name':'contractId','pos':0}"
					+ "]},"
					+ "'rows':[["
					+ "'"+ ObjectStores.getInst().getObject("memberId") +"',"
					+ "'"+ ObjectStores.getInst().getObject("segNo") +"',"
					+ "'"+ getContractId() +"'"
					+ "]]}}}";
		}
		// 在途明细
		else if (getName().equals("在途明细")) {
			// A null product makes equals throw, and the catch turns that into an empty value;
			// setProduct("null") also ends up sending ''.
			String Product;
			try {
				Product = getProduct();
				if (Product.equals("") || Product.equals("null")
						|| Product.equals(null)) {
					Product = "";
				}
			} catch (Exception e) {
				Product = "";
			}

			// Same normalisation as product: null, an empty string and the text null all become an
			// empty business type.
			String BusinessType;
			try {
				BusinessType = getBusinessType();
				if (BusinessType.equals("") || BusinessType.equals("null")
						|| BusinessType.equals(null)) {
					BusinessType = "";
				}
			} catch (Exception e) {
				BusinessType = "";
			}
			// The limit is the int 11 concatenated into the string, giving '11' like the other
			// branches.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectNameOfIce+"',"
					+ "'methodName':'getWayList',"
					+ "'operateNo':'未有编号',"
					+ "'parameter_userid':'',"
					+ "'parameter_username':'',"
					+ "'serviceName':'MBPP01'},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'companyCode','pos':0},"
					+ "{'descName':' ','name':'businessType','pos':0},"
					+ "{'descName':' ','name':'product','pos':0},"
					+ "{'descName':' ','name':'offset','pos':0},"
					+ "{'descName':' ','name':'limit','pos':0},"
					+ "{'descName':' ','name':'segNo_zz','pos':0}" + "]},"
					+ "'rows':[["
					+ "'" + ObjectStores.getInst().getObject("memberId") + "',"
					+ "'" + BusinessType + "'," + "'" + Product + "'," + "'"
					+ getOffset() + "'," + "'" + 11 + "'," + "'"
					+ ObjectStores.getInst().getObject("segNo") + "'" + "]]}}}";
		}


		// 货物查询
		else if (getName().equals("货物查询")) {
			// Calls the same getContractM method as the pending-draft list, but without the
			// contractStatusM column, so no status filter is sent.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectNameOfIce+"',"
					+ "'methodName':'getContractM',"
					+ "'operateNo':'未有编号',"
					+ "'parameter_userid':'',"
					+ "'parameter_username':'',"
					+ "'serviceName':'MBPP01'},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'companyCode','pos':0},"
					+ "{'descName':' ','name':'segNo_zz','pos':0},"
					+ "{'descName':' ','name':'offset','pos':0},"
					+ "{'descName':' ','name':'limit','pos':0}" + "]},"
					+ "'rows':[["
					+ "'" + ObjectStores.getInst().getObject("memberId") + "',"
					+ "'" + ObjectStores.getInst().getObject("segNo") + "',"
					+ "'" + getOffset() + "'," + "'11'" + "]]}}}";

		}

		// 推送
		else if (getName().equals("推送")) {

			// Sends only the segment number; operateNo is 'D1' here rather than the shared text
			// used by the other MBPP01 calls.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectNameOfIce+"',"
					+ "'methodName':'getBusinessRemind_new',"
					+ "'operateNo':'D1',"
					+ "'parameter_userid':'',"
					+ "'parameter_username':'',"
					+ "'serviceName':'MBPP01'},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'segNo_zz','pos':0}" + "]},'rows':[["
					+ "'"
					+ ObjectStores.getInst().getObject("segNo") + "'"
					+ "]]}}}";
		}
		else if (getName().equals("待提货款明细")) {
			// Column order differs from the PDF and confirm calls: contractId comes first, then
			// companyCode and segNo_zz.
			parameter_postdata = "{"
					+ "'msgKey':'',"
					+ "'attr':{'projectName':'"+projectNameOfIce+"',"
					+ "'methodName':'getContract_dthk_zy',"
					+ "'operateNo':'未有编号',"
					+ "'parameter_userid':'',"
					+ "'parameter_username':'',"
					+ "'serviceName':'MBPP01'"
					+ "},"
					+ "'blocks':{'i0':{"
					+ "'meta':{'columns':["
					+ "{'descName':' ','name':'contractId','pos':0},"
					+ "{'descName':' ','name':'companyCode','pos':0},"
					+ "{'descName':' ','name':'segNo_zz','pos':0}"
					+ "]},"
					+ "'rows':[["
					+ "'"+ getContractId() +"',"
					+ "'"+ ObjectStores.getInst().getObject("memberId") +"',"
					+ "'"+ ObjectStores.getInst().getObject("segNo") +"'"
					+ "]]}}}";
		}
		
		/*
		 * 注册推送服务
		 */
		else if (getName().equals("注册推送服务")) {
			// Needs the Context, because device id, OS and OS version come from SysOsInfo.
			SysOsInfo sysOsInfos = new SysOsInfo();
			sysOsInfoModel sysinfo = sysOsInfos.sysOsInfo(context);
			
			String methodName = "registerEquipmentInfo";
			String serviceName = "D1MB0102";
			String mobEquipmentId = sysinfo.getDeviceid();
			String mobOs = sysinfo.getOs();
			String mobOsVersion = sysinfo.getOsVersion();
			String mobAppId = "ZSMJ";
			String userLoginNo = (String) ObjectStores.getInst().getObject("BSP_companyCode");
			// The only body built with double quotes. Everything travels inside attr and blocks
			// stays empty, while msg, detailMsg and status 0 are sent at top level. mobPhoneNumber
			// receives the device id.
			parameter_postdata = "{\"msg\":\"\","
					+ "\"msgKey\":\"\","
					+ "\"detailMsg\":\"\","
					+ "\"status\":0,"
					+ "\"attr\":{\"projectName\":\"" + projectName + "\""
					+ ",\"methodName\":\"" + methodName + "\""
					+ ",\"serviceName\":\"" + serviceName + "\""
					+ ",\"cmd\":\"" + methodName + "\""
					+ ",\"mobPhoneNumber\":\"" + mobEquipmentId + "\""
					+ ",\"parameter_userid\":\"\""
					+ ",\"parameter_username\":\"\""
					+ ",\"mobOs\":\"" + mobOs + "\""
					+ ",\"mobOsVersion\":\"" + mobOsVersion  + "\""
					+ ",\"mobAppId\":\"" + mobAppId + "\""
					+ ",\"mobEquipmentId\":\"" + mobEquipmentId + "\""
					+ ",\"userLoginNo\":\"" + userLoginNo + "\"" 
					+ ",\"customerId\":\"" + userLoginNo + "\"" //与userLoginNo保持一致
					+ "},"
					+ "\"blocks\":{"
					+ "}"
					+ "}";

		}

		// reqParam is inherited from BaseBusi and always receives tail, so every operation goes to
		// the same service path.
		reqParam = tail;

		Map<String, String> mapnormal = new HashMap<String, String>();
		// Device details are gathered again here, so the registration branch calls sysOsInfo twice
		// per prepare.
		SysOsInfo sysOsInfos = new SysOsInfo();
		sysOsInfoModel soim = sysOsInfos.sysOsInfo(context);
		// These locals shadow the public fields of the same names. Missing store entries become
		// empty strings, unlike the postdata, where a missing value turns into the text null.
		String parameter_userid = (String) ObjectStores.getInst().getObject(
				"parameter_userid");
		String parameter_usertokenid = (String) ObjectStores.getInst()
				.getObject("parameter_usertokenid");
		if (parameter_userid == null) {
			parameter_userid = "";
		}
		if (parameter_usertokenid == null) {
			parameter_usertokenid = "";
		}
		// appcode comes from the device info model, not from the public appcode field. The
		// encryption and compression flags are always sent as the string false.
		mapnormal.put("appcode", soim.getAppcode());
		mapnormal.put("parameter_encryptdata", "false");
		mapnormal.put("parameter_compressdata", "false");
		mapnormal.put("parameter_postdata", parameter_postdata);
		mapnormal.put("network", soim.getNetwork());
		mapnormal.put("os", soim.getOs());
		mapnormal.put("osVersion", soim.getOsVersion());
		mapnormal.put("resolution1", soim.getResolution1());
		mapnormal.put("resolution2", soim.getResolution2());
		mapnormal.put("deviceid", soim.getDeviceid());
		mapnormal.put("parameter_userid", parameter_userid);
		mapnormal.put("parameter_usertokenid", parameter_usertokenid);
		// Must come after all entries are put, because it hands this completed map to the base
		// class as the request form.
		setFormData(mapnormal);
	}

}
