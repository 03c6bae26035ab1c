package com.lanviren.bean;

/**
 * Not Parcelable. The fields come in three sets (total, mobile and own uid), each with received
 * and sent counts; the B and P suffixes tell the two kinds of count apart.
 */
public class NetTrafficBean {
	/**
	 * MyUID is the only field that is set at construction, and it keeps that value until setMyUID
	 * is called.
	 */
	private int MyUID;

	private long totalRxB, totalTxB, totalRxP, totalTxP;
	private long mobileRxB, mobileTxB, mobileRxP, mobileTxP;
	private long MyRxB, MyTxB, MyRxP, MyTxP;
	
	/**
	 * Every counter starts at 0; only the uid is given, and the setters fill in the rest.
	 */
	public NetTrafficBean(int uid){
		this.MyUID = uid;
		totalRxB = 0;
		totalTxB = 0;
		totalRxP = 0;
		totalTxP = 0;
		mobileRxB = 0;
		mobileTxB = 0;
		mobileRxP = 0;
		mobileTxP = 0;
		MyRxB = 0;
		MyTxB = 0;
		MyRxP = 0;
		MyTxP = 0;
	}

	
	/**
	 * @return the myUID
	 */
	public int getMyUID() {
		return MyUID;
	}

	/**
	 * @param myUID the myUID to set
	 */
	public void setMyUID(int myUID) {
		this.MyUID = myUID;
	}

	/**
	 * @return the totalRxB
	 */
	public long getTotalRxB() {
		return totalRxB;
	}

	/**
	 * @param totalRxB the totalRxB to set
	 */
	public void setTotalRxB(long totalRxB) {
		this.totalRxB = totalRxB;
	}

	/**
	 * @return the totalTxB
	 */
	public long getTotalTxB() {
		return totalTxB;
	}

	/**
	 * @param totalTxB the totalTxB to set
	 */
	public void setTotalTxB(long totalTxB) {
		this.totalTxB = totalTxB;
	}

	/**
	 * @return the totalRxP
	 */
	public long getTotalRxP() {
		return totalRxP;
	}

	/**
	 * @param totalRxP the totalRxP to set
	 */
	public void setTotalRxP(long totalRxP) {
		this.totalRxP = totalRxP;
	}

	/**
	 * @return the totalTxP
	 */
	public long getTotalTxP() {
		return totalTxP;
	}

	/**
	 * @param totalTxP the totalTxP to set
	 */
	public void setTotalTxP(long totalTxP) {
		this.totalTxP = totalTxP;
	}

	/**
	 * @return the mobileRxB
	 */
	public long getMobileRxB() {
		return mobileRxB;
	}

	/**
	 * @param mobileRxB the mobileRxB to set
	 */
	public void setMobileRxB(long mobileRxB) {
		this.mobileRxB = mobileRxB;
	}

	/**
	 * @return the mobileTxB
	 */
	public long getMobileTxB() {
		return mobileTxB;
	}

	/**
	 * @param mobileTxB the mobileTxB to set
	 */
	public void setMobileTxB(long mobileTxB) {
		this.mobileTxB = mobileTxB;
	}

	/**
	 * @return the mobileRxP
	 */
	public long getMobileRxP() {
		return mobileRxP;
	}

	/**
	 * @param mobileRxP the mobileRxP to set
	 */
	public void setMobileRxP(long mobileRxP) {
		this.mobileRxP = mobileRxP;
	}

	/**
	 * @return the mobileTxP
	 */
	public long getMobileTxP() {
		return mobileTxP;
	}

	/**
	 * @param mobileTxP the mobileTxP to set
	 */
	public void setMobileTxP(long mobileTxP) {
		this.mobileTxP = mobileTxP;
	}

	/**
	 * @return the myRxB
	 */
	public long getMyRxB() {
		return MyRxB;
	}

	/**
	 * @param myRxB the myRxB to set
	 */
	public void setMyRxB(long myRxB) {
		MyRxB = myRxB;
	}

	/**
	 * @return the myTxB
	 */
	public long getMyTxB() {
		return MyTxB;
	}

	/**
	 * @param myTxB the myTxB to set
	 */
	public void setMyTxB(long myTxB) {
		MyTxB = myTxB;
	}

	/**
	 * @return the myRxP
	 */
	public long getMyRxP() {
		return MyRxP;
	}

	/**
	 * @param myRxP the myRxP to set
	 */
	public void setMyRxP(long myRxP) {
		MyRxP = myRxP;
	}

	/**
	 * @return the myTxP
	 */
	public long getMyTxP() {
		return MyTxP;
	}

	/**
	 * @param myTxP the myTxP to set
	 */
	public void setMyTxP(long myTxP) {
		MyTxP = myTxP;
	}

	@Override
	public String toString() {
		// Lists all twelve counters together with the uid on one line for logging.
		return "NetTrafficBean [MyUID=" + MyUID + ", totalRxB=" + totalRxB
				+ ", totalTxB=" + totalTxB + ", totalRxP=" + totalRxP
				+ ", totalTxP=" + totalTxP + ", mobileRxB=" + mobileRxB
				+ ", mobileTxB=" + mobileTxB + ", mobileRxP=" + mobileRxP
				+ ", mobileTxP=" + mobileTxP + ", MyRxB=" + MyRxB + ", MyTxB="
				+ MyTxB + ", MyRxP=" + MyRxP + ", MyTxP=" + MyTxP + "]";
	}

}
