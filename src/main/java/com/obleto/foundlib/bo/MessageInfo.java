/*
 * Models one notification message: plain fields set through setters, a few getters that turn
 * stored text into numbers or strip paragraph tags, and Android Parcel support.
 * getCurrentTimeLong, getSendDateLong and getEndDateLong parse their string fields with
 * Long.parseLong and fall back to 0. On failure they hand the NumberFormatException to
 * TryCatchAspect through join-point parts built once in the static initializer. getMessageTitle
 * and getMessageDesc run replacePLable and store its output back in the field. writeToParcel and
 * CREATOR must handle the same eight fields in the same order, and every other field comes back at
 * its default.
 */
package com.obleto.foundlib.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 通知信息类
 */
public class MessageInfo implements Parcelable {

	/**
	 * Starts true, so a message counts as read until setReadStatue(false) is called or a parcel
	 * says otherwise.
	 */
	private boolean isReadStatue = true;// 是否已读：默认已读
	private int messageId;// 通知编号
	private String sendDate;// 发送时间
	private String endDate;// 消息时效
	private String messageDesc;// 通知内容
	private String messageImg;// 通知图片
	private int messageType;// 消息类型
	private int messageStatus;// 消息状态
	private int messageExit;// 访问限制
	private String sendPerson;// 发送人
	private String messageUrl;// 消息url
	private String createTime;// 创建时间
	private String modifyTime;// 修改时间
	private String messageTitle;// 消息标题
	private int shopId;
	private int flag;
	private int popupCount;//弹窗显示次数
	private int exitType;//消息类型
	private int helperId;
	private long sendTime;
	private long dateFlag;

	/**
	 * 类型
	 */
	private int type;

	private String orderId;
	private String returnId;
	private int itemId;
	private int linkType;// 跳转类型
	/**
	 * Static join-point parts shared by every instance; createJoinPoints sets them once, before
	 * any getter can use them.
	 */
	private static  JoinPoint.StaticPart parseCurrentTimePoint;
	private static  JoinPoint.StaticPart parseSendDatePoint;
	private static  JoinPoint.StaticPart parseEndDatePoint;
	private String itemName;

	/**
	 * Kept as text; only getCurrentTimeLong turns it into a number.
	 */
	private String currentTime;//消息发出时间


	private static JoinPoint.StaticPart replacePLablePoint;

	static {
		// Runs when the class loads, so all four join-point parts exist before any parse or strip
		// step can fail.
		createJoinPoints();
	}

	private static void createJoinPoints() {
		Factory factory = new Factory("MessageInfo.java", MessageInfo.class);
		// One static part per parse method, each describing a catch of NumberFormatException
		// inside MessageInfo. getCurrentTimeLong, getSendDateLong and getEndDateLong each pass
		// their own part.
		parseCurrentTimePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.bo.MessageInfo", "java.lang.NumberFormatException", "e"), 93);
		parseSendDatePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.bo.MessageInfo", "java.lang.NumberFormatException", "e"), 102);
		parseEndDatePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.bo.MessageInfo", "java.lang.NumberFormatException", "e"), 111);
		// The part for replacePLable describes a catch of the broader java.lang.Exception,
		// matching that method's catch clause.
		replacePLablePoint = factory.makeSJP("exception-handler",
				factory.makeCatchClauseSig("com.obleto.foundlib.bo.MessageInfo", "java.lang.Exception", "e"), 327);
	}



	public String getCurrentTime() {
		return currentTime;
	}

	public long getCurrentTimeLong() {
		long currentTimeLong = 0;
		try{
			// Long.parseLong throws NumberFormatException for null, empty or non-numeric text. So
			// "1500" gives 1500, while "abc" or an unset field leaves the result at 0.
			currentTimeLong = Long.parseLong(currentTime);
		}catch (NumberFormatException e){
			// Builds a join point with this instance and the exception, passes it to the shared
			// aspect and then prints the trace. The method still returns normally with 0.
			JoinPoint j = Factory.makeJP(parseCurrentTimePoint,this,null,e);
			TryCatchAspect.aspectOf().handleException(j);
			e.printStackTrace();
		}
		return currentTimeLong;


	}


	public long getDateFlag() {
		return dateFlag;
	}
	/**
	 * 弹窗显示次数
	 * @return
	 */
	public int getPopupCount() {
		return popupCount;
	}

	public void setPopupCount(int popupCount) {
		this.popupCount = popupCount;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getReturnId() {
		return returnId;
	}

	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public String getOrderId() {
		return orderId;
	}


	public int getItemId() {
		return itemId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getExitType() {
		return exitType;
	}


	public void setExitType(int exitType) {
		this.exitType = exitType;
	}

	public void setHelperId(int helperId) {
		this.helperId = helperId;
	}

	public int getHelperId() {
		return helperId;
	}

	public void setReadStatue(boolean isReadStatue) {
		this.isReadStatue = isReadStatue;
	}

	public boolean isReadStatue() {
		return isReadStatue;
	}

	public long getEndDateLong() {
		long endDateLong = 0;
		try{
			// Same fallback as getCurrentTimeLong: a null or unparsable endDate yields 0, which
			// cannot be told apart from a stored "0".
			endDateLong = Long.parseLong(endDate);
		}catch (NumberFormatException e){
			JoinPoint j = Factory.makeJP(parseEndDatePoint,this,null,e);
			TryCatchAspect.aspectOf().handleException(j);
			e.printStackTrace();
		}
		return endDateLong;
	}

	public long getSendDateLong() {
		long sendDateLong = 0;
		try{
			// Same fallback to 0 as the other two parse methods, but it reports through
			// parseSendDatePoint.
			sendDateLong = Long.parseLong(sendDate);
		}catch (NumberFormatException e){
			JoinPoint j = Factory.makeJP(parseSendDatePoint,this,null,e);
			TryCatchAspect.aspectOf().handleException(j);
			e.printStackTrace();
		}
		return sendDateLong;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setMessageDesc(String messageDesc) {
		this.messageDesc = messageDesc;
	}

	public String getMessageDesc() {
		// Writes the stripped text back into the field, so after the first call toString and
		// writeToParcel also see the stripped form. Later calls usually leave it unchanged,
		// because the paragraph tags are already gone.
		messageDesc = replacePLable(messageDesc);
		return messageDesc;
	}

	public void setMessageImg(String messageImg) {
		this.messageImg = messageImg;
	}

	public String getMessageImg() {
		return messageImg;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageStatus(int messageStatus) {
		this.messageStatus = messageStatus;
	}

	public int getMessageStatus() {
		return messageStatus;
	}

	public void setMessageExit(int messageExit) {
		this.messageExit = messageExit;
	}

	public int getMessageExit() {
		return messageExit;
	}

	public void setSendPerson(String sendPerson) {
		this.sendPerson = sendPerson;
	}

	public String getSendPerson() {
		return sendPerson;
	}

	public void setMessageUrl(String messageUrl) {
		this.messageUrl = messageUrl;
	}

	public String getMessageUrl() {
		return messageUrl;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageTitle() {
		// Same write-back as getMessageDesc: after the first read, the title field keeps its
		// stripped form.
		messageTitle = replacePLable(messageTitle);
		return messageTitle;
	}

	/**
	 * Lists only the core message fields; shopId, flag, type, orderId and the fields after them
	 * are left out. It reads messageDesc and messageTitle directly, so they appear stripped only
	 * if a getter has already run.
	 */
	@Override
	public String toString() {
		return "MessageInfo [messageId=" + messageId + ", sendDate="
				+ sendDate + ", endDate=" + endDate + ", messageDesc="
				+ messageDesc + ", messageImg=" + messageImg + ", messageType="
				+ messageType + ", messageStatus=" + messageStatus
				+ ", messageExit=" + messageExit + ", sendPerson=" + sendPerson
				+ ", messageUrl=" + messageUrl + ", createTime=" + createTime
				+ ", modifyTime=" + modifyTime + ", messageTitle="
				+ messageTitle + ", isReadStatue=" + isReadStatue + "]";
	}


	/**
	 * 移除相关标签
	 * @param content
	 * @return
	 */
	private String replacePLable(String content) {
		// When StringUtils.isNullOrEmpty reports true, all rewriting is skipped and the content is
		// returned as given.
		if (!StringUtils.isNullOrEmpty(content)) {
			try {
				String result = content;
				// This step must run first. Otherwise the later steps would turn "<p><br/></p>"
				// into "<br/><br/>" instead of removing it.
				if (content.contains("<p><br/></p>")) {
					result = content.replaceAll("<p><br/></p>", "");
				}
				// replaceAll takes a regex, but these tag strings contain no special regex
				// characters, so they match literally.
				if (result.contains("<p>")) {
					result = result.replaceAll("<p>", "");
				}
				// Trims one trailing closing tag (four characters) so the last paragraph does not
				// end in a line break. For example, "<p>a</p><p>b</p>" becomes "a</p>b</p>", then
				// "a</p>b", and after the next step "a<br/>b".
				if (result.endsWith("</p>")) {
					result = result.substring(0, result.length() - 4);
				}
				if (result.contains("</p>")) {
					result = result.replaceAll("</p>", "<br/>");
				}
				// The content is replaced only after every step has succeeded; if an exception is
				// thrown, the unchanged input is returned.
				content = result;
			} catch (Exception e) {
				// Reports through the same aspect as the parse methods, using replacePLablePoint.
				JoinPoint j = Factory.makeJP(replacePLablePoint,this,null,e);
				TryCatchAspect.aspectOf().handleException(j);
				e.printStackTrace();
			}
		}

		return (content);
	}

	/**
	 * No file descriptors are written, so the flags are 0.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Only eight fields travel through the parcel, in this exact order, with the boolean written
	 * as 1 or 0. Any change here must be mirrored in createFromParcel, which reads by position.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.isReadStatue ? 1 : 0);
		dest.writeInt(this.messageId);
		dest.writeInt(this.messageType);
		dest.writeInt(this.messageStatus);
		dest.writeString(this.messageTitle);
		dest.writeString(this.messageDesc);
		dest.writeString(this.sendPerson);
		dest.writeString(this.createTime);
	}

	public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {
		public MessageInfo createFromParcel(Parcel source) {

			// Starts from a new instance, so fields the parcel does not carry keep their defaults,
			// such as 0 for shopId and null for sendDate.
			MessageInfo messageInfo = new MessageInfo();
			// Reads in the order writeToParcel wrote; any value other than 1 becomes false.
			messageInfo.isReadStatue = source.readInt() == 1;
			messageInfo.messageId = source.readInt();
			messageInfo.messageType = source.readInt();
			messageInfo.messageStatus = source.readInt();
			messageInfo.messageTitle = source.readString();
			messageInfo.messageDesc = source.readString();
			messageInfo.sendPerson = source.readString();
			messageInfo.createTime = source.readString();
			return messageInfo;

		}

		// Returns an array of nulls of the requested size, as Parcelable.Creator requires.
		public MessageInfo[] newArray(int size) {
			return new MessageInfo[size];
		}
	};
}
