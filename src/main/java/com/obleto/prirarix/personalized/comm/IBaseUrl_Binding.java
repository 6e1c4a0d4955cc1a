/*
 * Copies values from a configuration map into the static fields of IBaseUrl. For each known key
 * whose value is a non-empty String, the matching static field is overwritten. A missing key, a
 * value of another type or an empty string leaves that field as it was. All the work happens
 * inside the constructor, so creating an instance is the whole operation and the instance itself
 * holds no state. Each key feeds exactly one field and no field is written by two keys, so the
 * order of the blocks does not change the result. A second construction with another map replaces
 * only the keys that map carries.
 */
package com.obleto.prirarix.personalized.comm;

import android.text.TextUtils;

import java.util.Map;

/**
 * 类描述：从配置 map 中读取非空字符串，覆盖 IBaseUrl 中对应的地址
 *
 */
public class IBaseUrl_Binding {
    /**
     * Constructing the object is the whole operation, and callers can drop the instance right
     * away. A null map throws NullPointerException on the first lookup, before any field has
     * changed. Keys in the map that are not listed below are never read, so extra entries are
     * harmless.
     */
    public IBaseUrl_Binding(Map<String,Object> map) {
        // Every block uses the same two checks. The instanceof String test rejects both an absent
        // key (get returns null) and a value of another type, such as a Number or Boolean.
        // Example: {lifeServiceOrderListUrl: "x"} sets BASE_LOCAL_LIFELIST to "x", while "" or 5
        // under that key leaves the field unchanged.
        if(map.get("lifeServiceOrderListUrl") instanceof String){
            String entranceList = (String) map.get("lifeServiceOrderListUrl");
            // TextUtils.isEmpty is true only for null or length zero, so a whitespace-only string
            // such as " " passes and is stored. No trimming or format check happens anywhere in
            // this constructor.
            if(!TextUtils.isEmpty(entranceList)){
                // The string is stored exactly as received, with nothing prepended or appended, so
                // the map must carry the complete form that readers of IBaseUrl expect.
                IBaseUrl.BASE_LOCAL_LIFELIST = entranceList;
            }
        }

        // The key and field spellings differ here (appPath feeds BASE_NEW_APP). To trace a field
        // back to its configuration source, search for the key string rather than the field name.
        if(map.get("appPath") instanceof String){
            String entranceList = (String) map.get("appPath");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_APP = entranceList;
            }
        }

        // The lookup uses the exact key text, so yunjiysapp must appear in the map in this
        // lowercase form to reach BASE_NEW_YUNJIYSAPP.
        if(map.get("yunjiysapp") instanceof String){
            String entranceList = (String) map.get("yunjiysapp");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_YUNJIYSAPP = entranceList;
            }
        }

        // buyerPath and specialbuyer below fill two separate fields. Supplying one does not clear
        // or copy into the other.
        if(map.get("buyerPath") instanceof String){
            String entranceList = (String) map.get("buyerPath");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_BUYER = entranceList;
            }
        }

        if(map.get("specialbuyer") instanceof String){
            String entranceList = (String) map.get("specialbuyer");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_SPECIALBUYER = entranceList;
            }
        }


        // A missing key is not an error because each block stands alone. A map holding only home
        // updates BASE_NEW_HOME and nothing else.
        if(map.get("home") instanceof String){
            String entranceList = (String) map.get("home");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_HOME = entranceList;
            }
        }

        // This field has no NEW in its name, unlike its neighbours, but it is filled by the same
        // rule.
        if(map.get("priceFeedback") instanceof String){
            String entranceList = (String) map.get("priceFeedback");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_PRICEFEEDBACK = entranceList;
            }
        }

        // If the addressList value is empty, the field keeps whatever it held before, which may be
        // a value set by an earlier map.
        if(map.get("addressList") instanceof String){
            String entranceList = (String) map.get("addressList");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_ADDRESSLIST = entranceList;
            }
        }

        if(map.get("distributionArea") instanceof String){
            String entranceList = (String) map.get("distributionArea");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_DISTRIBUTION_AREA = entranceList;
            }
        }

        // itemDetail fills BASE_NEW_ITEMDETAIL only. The item keys further down (itemAppDomain,
        // yunjiitemapp, searchWeb) fill their own fields and do not derive from this one.
        if(map.get("itemDetail") instanceof String){
            String entranceList = (String) map.get("itemDetail");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_ITEMDETAIL = entranceList;
            }
        }

        // cart feeds BASE_NEW_CART. The cartMap and yunjishopCart keys later in the constructor
        // write two other fields, BASE_CARTMAP and BASE_CART_URL.
        if(map.get("cart") instanceof String){
            String entranceList = (String) map.get("cart");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_CART = entranceList;
            }
        }

        if(map.get("sureOrder") instanceof String){
            String entranceList = (String) map.get("sureOrder");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_SUREORDER = entranceList;
            }
        }

        // subject, usedSubject, subjectStatic and subjectStaticId fill four independent fields.
        // None of them is built from another, so each must be sent separately.
        if(map.get("subject") instanceof String){
            String entranceList = (String) map.get("subject");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_SUBJECT = entranceList;
            }
        }

        if(map.get("usedSubject") instanceof String){
            String entranceList = (String) map.get("usedSubject");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_SUBJECT_USED = entranceList;
            }
        }

        if(map.get("subjectStatic") instanceof String){
            String entranceList = (String) map.get("subjectStatic");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_SUBJECT_STATIC = entranceList;
            }
        }

        // subjectStaticId lands in a field with a plural name (BASE_NEW_SUBJECT_STATIC_IDS). The
        // value is kept as a single String with no splitting.
        if(map.get("subjectStaticId") instanceof String){
            String entranceList = (String) map.get("subjectStaticId");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_SUBJECT_STATIC_IDS = entranceList;
            }
        }

        // brandSubjectAdapter is read only as a String here, whatever its name suggests.
        if(map.get("brandSubjectAdapter") instanceof String){
            String entranceList = (String) map.get("brandSubjectAdapter");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_BRANDSUBJECT = entranceList;
            }
        }

        // paySuccess is stored in BASE_NEW_BRAND_PAYSUCCESS. The field carries BRAND although the
        // key does not.
        if(map.get("paySuccess") instanceof String){
            String entranceList = (String) map.get("paySuccess");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_BRAND_PAYSUCCESS = entranceList;
            }
        }

        if(map.get("addOnItem") instanceof String){
            String entranceList = (String) map.get("addOnItem");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_ADDONITEM = entranceList;
            }
        }

        // sendBackLogistics feeds BASE_NEW_BACKLOGISTICS, which is separate from
        // BASE_LOGISTICS_URL and BASE_LOGISTICS_TRACE_PAGE set further down.
        if(map.get("sendBackLogistics") instanceof String){
            String entranceList = (String) map.get("sendBackLogistics");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_BACKLOGISTICS = entranceList;
            }
        }

        if(map.get("more") instanceof String){
            String entranceList = (String) map.get("more");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_MORE = entranceList;
            }
        }

        if(map.get("brandList") instanceof String){
            String entranceList = (String) map.get("brandList");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_BRANDLIST = entranceList;
            }
        }

        if(map.get("invoiceOrder") instanceof String){
            String entranceList = (String) map.get("invoiceOrder");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_INVOICEORDER = entranceList;
            }
        }

        // couponPolymerization maps to BASE_NEW_POLYMERIZATION. Keep this pairing in mind when
        // renaming either side, since nothing else links them.
        if(map.get("couponPolymerization") instanceof String){
            String entranceList = (String) map.get("couponPolymerization");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_POLYMERIZATION = entranceList;
            }
        }

        // orderAuthenticationChange feeds BASE_NEW_REALNAME, one of the pairs whose key and field
        // names share no word.
        if(map.get("orderAuthenticationChange") instanceof String){
            String entranceList = (String) map.get("orderAuthenticationChange");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_REALNAME = entranceList;
            }
        }

        // The App variant of the shopping-circle key goes to BASE_SHOPCIRCLE_URL and the Buyer
        // variant to BASE_SHOPCIRCLE_H5URL. Swapping the two values in the map swaps the two
        // fields.
        if(map.get("shoppingCircleUrlApp") instanceof String){
            String entranceList = (String) map.get("shoppingCircleUrlApp");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_SHOPCIRCLE_URL = entranceList;
            }
        }

        if(map.get("shoppingCircleUrlBuyer") instanceof String){
            String entranceList = (String) map.get("shoppingCircleUrlBuyer");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_SHOPCIRCLE_H5URL = entranceList;
            }
        }

        if(map.get("brandIndex") instanceof String){
            String entranceList = (String) map.get("brandIndex");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_BRAND_INDEX_URL = entranceList;
            }
        }

        // orderAfterAPPDomain mixes cases, and the lookup must match it letter for letter to reach
        // BASE_ORDERAFTER_URL.
        if(map.get("orderAfterAPPDomain") instanceof String){
            String entranceList = (String) map.get("orderAfterAPPDomain");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_ORDERAFTER_URL = entranceList;
            }
        }

        // yunjiorderapp feeds BASE_ORDER_URL. The key yunjiorderbuy later goes to ORDER_BUY_URL,
        // so the two order keys are not interchangeable.
        if(map.get("yunjiorderapp") instanceof String){
            String entranceList = (String) map.get("yunjiorderapp");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_ORDER_URL = entranceList;
            }
        }

        if(map.get("yunjilogisticsapp") instanceof String){
            String entranceList = (String) map.get("yunjilogisticsapp");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_LOGISTICS_URL = entranceList;
            }
        }

        // supermarketSubject and supermarketFruit fill fields named as IDs. The value stays a
        // String and is never parsed, so a non-numeric text is stored unchanged, and a numeric
        // value sent as a Number is skipped.
        if(map.get("supermarketSubject") instanceof String){
            String entranceList = (String) map.get("supermarketSubject");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_SUPERMARKET_ID = entranceList;
            }
        }

        if(map.get("supermarketFruit") instanceof String){
            String entranceList = (String) map.get("supermarketFruit");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_SUPERMARKET_FRUIT_ID = entranceList;
            }
        }

        // cartMap feeds BASE_CARTMAP under the same non-empty-String rule as the URL keys.
        if(map.get("cartMap") instanceof String){
            String entranceList = (String) map.get("cartMap");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_CARTMAP = entranceList;
            }
        }

        if(map.get("userTextH5DetailSharePath") instanceof String){
            String entranceList = (String) map.get("userTextH5DetailSharePath");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.USERTEXT_H5DETAIL_SHARE_PATH = entranceList;
            }
        }

        // Path-style keys such as jumpLiveRoomPath and labelShareH5Path are copied whole. No
        // joining with a base domain happens here.
        if(map.get("jumpLiveRoomPath") instanceof String){
            String entranceList = (String) map.get("jumpLiveRoomPath");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.JUMP_LIVE_ROOM_PATH = entranceList;
            }
        }

        if(map.get("labelShareH5Path") instanceof String){
            String entranceList = (String) map.get("labelShareH5Path");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.LABELSHAREH5PATH = entranceList;
            }
        }

        // videoCourse feeds VIDEO_COURSE_PATH. The two audio keys below split into a list field
        // and a detail field.
        if(map.get("videoCourse") instanceof String){
            String entranceList = (String) map.get("videoCourse");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.VIDEO_COURSE_PATH = entranceList;
            }
        }

        if(map.get("audioCourse") instanceof String){
            String entranceList = (String) map.get("audioCourse");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.AUDIO_COURSE_LIST = entranceList;
            }
        }

        // singleAudio goes to AUDIO_COURSE_DETAIL, while audioCourse above goes to
        // AUDIO_COURSE_LIST.
        if(map.get("singleAudio") instanceof String){
            String entranceList = (String) map.get("singleAudio");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.AUDIO_COURSE_DETAIL = entranceList;
            }
        }

        // itemAppDomain and yunjiitemapp are two keys for two fields, BASE_ITEM_APP and BASE_ITEM.
        // Neither falls back to the other when it is missing.
        if(map.get("itemAppDomain") instanceof String){
            String entranceList = (String) map.get("itemAppDomain");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_ITEM_APP = entranceList;
            }
        }

        if(map.get("yunjiitemapp") instanceof String){
            String entranceList = (String) map.get("yunjiitemapp");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_ITEM = entranceList;
            }
        }

        // searchWeb feeds BASE_ITEM_SEARCH, which is separate from SEARCH_LIST_PATH filled by
        // searchList a few blocks later.
        if(map.get("searchWeb") instanceof String){
            String entranceList = (String) map.get("searchWeb");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_ITEM_SEARCH = entranceList;
            }
        }

        // yunjimarketingapp goes to PLAY_APP_MARKETING and yunjioperateapp to
        // OPERATE_APP_MARKETING. Both field names end in MARKETING even though only one key
        // mentions it.
        if(map.get("yunjimarketingapp") instanceof String){
            String entranceList = (String) map.get("yunjimarketingapp");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.PLAY_APP_MARKETING = entranceList;
            }
        }

        if(map.get("yunjioperateapp") instanceof String){
            String entranceList = (String) map.get("yunjioperateapp");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.OPERATE_APP_MARKETING = entranceList;
            }
        }

        if(map.get("reportUrl") instanceof String){
            String entranceList = (String) map.get("reportUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.REPORT_URL = entranceList;
            }
        }

        if(map.get("searchList") instanceof String){
            String entranceList = (String) map.get("searchList");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.SEARCH_LIST_PATH = entranceList;
            }
        }

        if(map.get("giftList") instanceof String){
            String entranceList = (String) map.get("giftList");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_GIFTLIST = entranceList;
            }
        }

        // Keys with underscores, such as userapp_address and useractivityapp_address, must appear
        // with that exact spelling and casing to be read.
        if(map.get("userapp_address") instanceof String){
            String entranceList = (String) map.get("userapp_address");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_USERAPP = entranceList;
            }
        }

        if(map.get("useractivityapp_address") instanceof String){
            String entranceList = (String) map.get("useractivityapp_address");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_USER_ACTIVITY_APP = entranceList;
            }
        }

        // tripAppDomain and payAppDomain fill the two OTHER_ domain fields. The two are set
        // independently, so either can change without the other.
        if(map.get("tripAppDomain") instanceof String){
            String entranceList = (String) map.get("tripAppDomain");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.OTHER_TRIP_DOMAIN = entranceList;
            }
        }

        if(map.get("payAppDomain") instanceof String){
            String entranceList = (String) map.get("payAppDomain");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.OTHER_PAY_DOMAIN = entranceList;
            }
        }

        // airTicketHomeUrl, airTicketOrderListUrl and airTicketOrderDetailUrl fill three
        // AIRTICKET_ fields. Each is updated only when its own key carries text.
        if(map.get("airTicketHomeUrl") instanceof String){
            String entranceList = (String) map.get("airTicketHomeUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.AIRTICKET_HOME = entranceList;
            }
        }

        if(map.get("airTicketOrderListUrl") instanceof String){
            String entranceList = (String) map.get("airTicketOrderListUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.AIRTICKET_ORDERLIST = entranceList;
            }
        }

        if(map.get("airTicketOrderDetailUrl") instanceof String){
            String entranceList = (String) map.get("airTicketOrderDetailUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.AIRTICKET_ORDERDETAIL = entranceList;
            }
        }

        // planeTicket feeds OTHER_H5PAYCHOICE, not an AIRTICKET_ field, even though it sits next
        // to the air-ticket keys.
        if(map.get("planeTicket") instanceof String){
            String entranceList = (String) map.get("planeTicket");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.OTHER_H5PAYCHOICE = entranceList;
            }
        }

        // heji_compete_exam_url is one of the snake_case keys and is read exactly as written.
        if(map.get("heji_compete_exam_url") instanceof String){
            String entranceList = (String) map.get("heji_compete_exam_url");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.HEJI_COMPETE_EXAM_URL = entranceList;
            }
        }

        // articleDetail and yunjiheadlineapp fill HEADLINE_ARTICLE_DETAIL and HEADLINE_BASE_URL
        // separately. Nothing here joins the detail onto the base.
        if(map.get("articleDetail") instanceof String){
            String entranceList = (String) map.get("articleDetail");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.HEADLINE_ARTICLE_DETAIL = entranceList;
            }
        }

        if(map.get("yunjiheadlineapp") instanceof String){
            String entranceList = (String) map.get("yunjiheadlineapp");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.HEADLINE_BASE_URL = entranceList;
            }
        }

        // orderList and orderDetail update BASE_NEW_ORDERLIST and BASE_NEW_ORDERDETAIL, which are
        // separate from BASE_ORDER_URL set earlier by yunjiorderapp.
        if(map.get("orderList") instanceof String){
            String entranceList = (String) map.get("orderList");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_ORDERLIST = entranceList;
            }
        }

        if(map.get("orderDetail") instanceof String){
            String entranceList = (String) map.get("orderDetail");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_NEW_ORDERDETAIL = entranceList;
            }
        }

        // qss_serivce_address must be supplied with this exact spelling. A differently spelled key
        // is never read, and BASE_YUNJIQSS_URL then keeps its prior value.
        if(map.get("qss_serivce_address") instanceof String){
            String entranceList = (String) map.get("qss_serivce_address");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_YUNJIQSS_URL = entranceList;
            }
        }

        // taotaoEducationHomeUrl feeds COURSE_THIRD_PARTY. The two education_order keys below fill
        // the course order list and detail fields.
        if(map.get("taotaoEducationHomeUrl") instanceof String){
            String entranceList = (String) map.get("taotaoEducationHomeUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.COURSE_THIRD_PARTY = entranceList;
            }
        }

        if(map.get("education_order_list_url") instanceof String){
            String entranceList = (String) map.get("education_order_list_url");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.COURSE_ORDER_LIST = entranceList;
            }
        }

        if(map.get("education_order_detail_url") instanceof String){
            String entranceList = (String) map.get("education_order_detail_url");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.COURSE_ORDER_DETAIL = entranceList;
            }
        }

        // xinYunEntranceUrl, xinyunUrl and xinyunBottomUrl differ in casing as well as suffix.
        // Each must match exactly to reach BASE_XINYUN_ENTRANCE_URL, BASE_XINYUN_URL or
        // XINYUN_PAGE_URL.
        if(map.get("xinYunEntranceUrl") instanceof String){
            String entranceList = (String) map.get("xinYunEntranceUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_XINYUN_ENTRANCE_URL = entranceList;
            }
        }

        if(map.get("xinyunUrl") instanceof String){
            String entranceList = (String) map.get("xinyunUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_XINYUN_URL = entranceList;
            }
        }

        if(map.get("xinyunBottomUrl") instanceof String){
            String entranceList = (String) map.get("xinyunBottomUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.XINYUN_PAGE_URL = entranceList;
            }
        }

        // shareShopH5 is stored in BASE_STORE_URL. The key and field names share no word, so
        // search by key when tracing it.
        if(map.get("shareShopH5") instanceof String){
            String entranceList = (String) map.get("shareShopH5");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_STORE_URL = entranceList;
            }
        }

        if(map.get("yunjirecruitUrl") instanceof String){
            String entranceList = (String) map.get("yunjirecruitUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_RECRUIT_URL = entranceList;
            }
        }

        // rechargeEnd feeds BASE_PHONE_PAYDONE_URL, another pair with unrelated names.
        if(map.get("rechargeEnd") instanceof String){
            String entranceList = (String) map.get("rechargeEnd");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_PHONE_PAYDONE_URL = entranceList;
            }
        }

        if(map.get("obletoClassroomDetail") instanceof String){
            String entranceList = (String) map.get("obletoClassroomDetail");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_CLASSROOM_DETAILS = entranceList;
            }
        }

        // qrCodeWhiteList is copied as one String. Any splitting into separate entries is left to
        // whatever reads QRCODE_WHITE_LIST.
        if(map.get("qrCodeWhiteList") instanceof String){
            String entranceList = (String) map.get("qrCodeWhiteList");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.QRCODE_WHITE_LIST = entranceList;
            }
        }

        // The flag is kept as text and not converted to a boolean. A Boolean true in the map fails
        // the instanceof String test and is ignored, so the flag must arrive as a string such as
        // "true".
        if(map.get("isShowSubjectTitleBar") instanceof String){
            String entranceList = (String) map.get("isShowSubjectTitleBar");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.SHOW_SUBJECT_TITLE_BAR = entranceList;
            }
        }

        if(map.get("rewardAppDomain") instanceof String){
            String entranceList = (String) map.get("rewardAppDomain");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_REWARD_URL = entranceList;
            }
        }

        // MonitorH5SpeedDomain starts with a capital M, unlike the other keys, and the lookup must
        // match that case.
        if(map.get("MonitorH5SpeedDomain") instanceof String){
            String entranceList = (String) map.get("MonitorH5SpeedDomain");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.MONITOR_H5_SPEEDDOMAIN_URL = entranceList;
            }
        }

        if(map.get("skuPageAdv") instanceof String){
            String entranceList = (String) map.get("skuPageAdv");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.SKUPAGEADV_URL = entranceList;
            }
        }

        // indexpopweb is all lowercase in the map and feeds BASE_INDEX_POP_WEB.
        if(map.get("indexpopweb") instanceof String){
            String entranceList = (String) map.get("indexpopweb");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_INDEX_POP_WEB = entranceList;
            }
        }

        // share_cloud feeds BASE_YUN_BI_SHARE_URL. It is another snake_case key whose field name
        // does not follow from it.
        if(map.get("share_cloud") instanceof String){
            String entranceList = (String) map.get("share_cloud");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_YUN_BI_SHARE_URL = entranceList;
            }
        }

        // screenshotShareH5Path is stored in H5_APP_HOME, a field whose name does not mention
        // screenshots or sharing.
        if(map.get("screenshotShareH5Path") instanceof String){
            String entranceList = (String) map.get("screenshotShareH5Path");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.H5_APP_HOME = entranceList;
            }
        }

        // The key and field both use the spelling cagegory. Renaming either side alone would break
        // the match between map and field.
        if(map.get("cagegoryGuideHostForH5") instanceof String){
            String entranceList = (String) map.get("cagegoryGuideHostForH5");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.CAGEGORYGUIDEHOSTFORH5 = entranceList;
            }
        }

        // yunjiperformanceapp and yunjimessageapp fill BASE_PERFORMANCE_URL and BASE_MESSAGE_URL
        // under the same rule as the other domain keys.
        if(map.get("yunjiperformanceapp") instanceof String){
            String entranceList = (String) map.get("yunjiperformanceapp");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_PERFORMANCE_URL = entranceList;
            }
        }

        if(map.get("yunjimessageapp") instanceof String){
            String entranceList = (String) map.get("yunjimessageapp");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_MESSAGE_URL = entranceList;
            }
        }

        // ofenShoppingPage is read with this spelling exactly and feeds BASE_SHOPPING_PAGE_URL.
        if(map.get("ofenShoppingPage") instanceof String){
            String entranceList = (String) map.get("ofenShoppingPage");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_SHOPPING_PAGE_URL = entranceList;
            }
        }

        if(map.get("logisticsTracePage") instanceof String){
            String entranceList = (String) map.get("logisticsTracePage");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_LOGISTICS_TRACE_PAGE = entranceList;
            }
        }

        // financeUrl and cashUrl set two independent fields. A map carrying only one leaves the
        // other as it was.
        if(map.get("financeUrl") instanceof String){
            String entranceList = (String) map.get("financeUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_FINANCE_URL = entranceList;
            }
        }

        if(map.get("cashUrl") instanceof String){
            String entranceList = (String) map.get("cashUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_CASH_URL = entranceList;
            }
        }

        if(map.get("yunjishopCart") instanceof String){
            String entranceList = (String) map.get("yunjishopCart");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_CART_URL = entranceList;
            }
        }

        // taskAppUrl feeds TASK_APPURL unchanged.
        if(map.get("taskAppUrl") instanceof String){
            String entranceList = (String) map.get("taskAppUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.TASK_APPURL = entranceList;
            }
        }

        // sourceUrl is stored in SHORT_SOURCEURL. The field adds SHORT although the key does not.
        if(map.get("sourceUrl") instanceof String){
            String entranceList = (String) map.get("sourceUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.SHORT_SOURCEURL = entranceList;
            }
        }

        if(map.get("yunjiorderbuy") instanceof String){
            String entranceList = (String) map.get("yunjiorderbuy");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.ORDER_BUY_URL = entranceList;
            }
        }

        // shareDomain feeds SHARE_DOMAIN. It is distinct from the share-related path fields set
        // earlier.
        if(map.get("shareDomain") instanceof String){
            String entranceList = (String) map.get("shareDomain");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.SHARE_DOMAIN = entranceList;
            }
        }

        // pandoraNewFlowSupportResourceId is stored in recommendResourcebitId. These resource ids
        // pass through the same String-only path as URLs, so a numeric id sent as a Number is
        // skipped.
        if(map.get("pandoraNewFlowSupportResourceId") instanceof String){
            String entranceList = (String) map.get("pandoraNewFlowSupportResourceId");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.recommendResourcebitId = entranceList;
            }
        }

        // The Five and Six resource ids keep their key names as field names, unlike the Support id
        // above.
        if(map.get("pandoraNewFlowFiveResourceId") instanceof String){
            String entranceList = (String) map.get("pandoraNewFlowFiveResourceId");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.pandoraNewFlowFiveResourceId = entranceList;
            }
        }

        if(map.get("pandoraNewFlowSixResourceId") instanceof String){
            String entranceList = (String) map.get("pandoraNewFlowSixResourceId");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.pandoraNewFlowSixResourceId = entranceList;
            }
        }

        // orderSnapshotList feeds ORDER_SNAPSHOT_URL and exchangeUrl feeds EXCHANGE_URL, each only
        // when its value is non-empty text.
        if(map.get("orderSnapshotList") instanceof String){
            String entranceList = (String) map.get("orderSnapshotList");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.ORDER_SNAPSHOT_URL = entranceList;
            }
        }

        if(map.get("exchangeUrl") instanceof String){
            String entranceList = (String) map.get("exchangeUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.EXCHANGE_URL = entranceList;
            }
        }

        // wodeIcon is copied as a String into WODE_ICON with no check on its content.
        if(map.get("wodeIcon") instanceof String){
            String entranceList = (String) map.get("wodeIcon");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.WODE_ICON = entranceList;
            }
        }

        // chickenAppUrl and webHomeUrl fill CHICKEN_APP_URL and WEB_HOME_URL independently.
        if(map.get("chickenAppUrl") instanceof String){
            String entranceList = (String) map.get("chickenAppUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.CHICKEN_APP_URL = entranceList;
            }
        }

        if(map.get("webHomeUrl") instanceof String){
            String entranceList = (String) map.get("webHomeUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.WEB_HOME_URL = entranceList;
            }
        }

        // recommendedVideoAddress is stored in VIDEO_LANDING_PAGE, another pair with unrelated
        // names.
        if(map.get("recommendedVideoAddress") instanceof String){
            String entranceList = (String) map.get("recommendedVideoAddress");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.VIDEO_LANDING_PAGE = entranceList;
            }
        }

        // xinyunWorkOrderJumpUrl fills WORK_ORDER_JUMP_URL, which is separate from the three
        // xinyun fields set earlier.
        if(map.get("xinyunWorkOrderJumpUrl") instanceof String){
            String entranceList = (String) map.get("xinyunWorkOrderJumpUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.WORK_ORDER_JUMP_URL = entranceList;
            }
        }

        // weboffline is all lowercase and feeds WEB_OFFLINE as a plain String.
        if(map.get("weboffline") instanceof String){
            String entranceList = (String) map.get("weboffline");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.WEB_OFFLINE = entranceList;
            }
        }

        // homePageTabSwitch and newOrgShowLabelSwitch are switches kept as strings. A Boolean
        // value is ignored, and an empty string cannot switch anything off, because empty values
        // never overwrite.
        if(map.get("homePageTabSwitch") instanceof String){
            String entranceList = (String) map.get("homePageTabSwitch");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.HOME_PAGE_TAB_SWITCH = entranceList;
            }
        }

        // newOrgShowLabelSwitch lands in NEW_ORG_SWITCH. The field drops the ShowLabel part of the
        // key.
        if(map.get("newOrgShowLabelSwitch") instanceof String){
            String entranceList = (String) map.get("newOrgShowLabelSwitch");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.NEW_ORG_SWITCH = entranceList;
            }
        }

        // baseCsUrl and baseWxRobotenUrl fill BASE_CS_URL and BASE_WX_ROBOTEN_URL independently.
        if(map.get("baseCsUrl") instanceof String){
            String entranceList = (String) map.get("baseCsUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_CS_URL = entranceList;
            }
        }

        if(map.get("baseWxRobotenUrl") instanceof String){
            String entranceList = (String) map.get("baseWxRobotenUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_WX_ROBOTEN_URL = entranceList;
            }
        }

        // This is the last block. A new key needs its own block in the same pattern. Because no
        // two blocks share a field, a new block can go anywhere without changing existing results,
        // provided it targets a field no other block writes.
        if(map.get("baseImageConvertUrl") instanceof String){
            String entranceList = (String) map.get("baseImageConvertUrl");
            if(!TextUtils.isEmpty(entranceList)){
                IBaseUrl.BASE_IMAGE_CONVERT_URL = entranceList;
            }
        }

    }
}
