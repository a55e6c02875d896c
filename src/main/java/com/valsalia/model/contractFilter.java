/*
 * Plain holder of filter values, all kept as strings. Each field has a getter and a setter with no
 * checks, so a field is null until its setter runs and takes any string, null included, as given.
 */
package com.valsalia.model;

/** The values of the contract, funds and stock filters, shared by their screens. */
public class contractFilter {

	/**
	 * Nothing here checks any value's format, so numeric and date fields hold whatever text the
	 * screens set.
	 */
	private String contractId;
	/**
	 * The shown choice; contractPzId holds its id, and nothing here keeps the two in step.
	 */
	private String contractPz;
	private String contractPzId;
	private String contractType;
	private String businessType;
	private String payStyle;
	/**
	 * conSta, conStatus and conStatusNo are set one by one; no setter touches another field.
	 */
	private String conSta;
	private String conStatus;
	private String conStatusNo;
	/**
	 * Not compared with endDate here, so a begin after the end is kept as given.
	 */
	private String beginDate;
	private String endDate;
	private String orderBy;
	/**
	 * Text bound; nothing checks that it is a number or that it is not above h_max.
	 */
	private String h_min;
	private String h_max;
	/**
	 * Text bound like h_min; nothing orders it against k_max.
	 */
	private String k_min;
	private String k_max;
	/**
	 * The shown warehouse; warehouseId is set separately and is not derived from it.
	 */
	private String warehouse;
	private String warehouseId;

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractPz() {
		return contractPz;
	}

	public void setContractPz(String contractPz) {
		this.contractPz = contractPz;
	}

	public String getContractPzId() {
		return contractPzId;
	}

	public void setContractPzId(String contractPzId) {
		this.contractPzId = contractPzId;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getPayStyle() {
		return payStyle;
	}

	public void setPayStyle(String payStyle) {
		this.payStyle = payStyle;
	}

	public String getConSta() {
		return conSta;
	}

	public void setConSta(String conSta) {
		this.conSta = conSta;
	}

	public String getConStatus() {
		return conStatus;
	}

	public void setConStatus(String conStatus) {
		this.conStatus = conStatus;
	}

	public String getConStatusNo() {
		return conStatusNo;
	}

	public void setConStatusNo(String conStatusNo) {
		this.conStatusNo = conStatusNo;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getH_min() {
		return h_min;
	}

	public void setH_min(String h_min) {
		this.h_min = h_min;
	}

	public String getH_max() {
		return h_max;
	}

	public void setH_max(String h_max) {
		this.h_max = h_max;
	}

	public String getK_min() {
		return k_min;
	}

	public void setK_min(String k_min) {
		this.k_min = k_min;
	}

	public String getK_max() {
		return k_max;
	}

	public void setK_max(String k_max) {
		this.k_max = k_max;
	}

	public String getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}

	public String getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}
}
