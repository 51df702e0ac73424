/*
 * Sends the SDK's HTTP calls to a list of API servers and wraps the replies in ApiResult objects.
 * Most public methods gather values from AppConfig, DeviceInfo and their arguments into a
 * QueryParam array and hand it to the private request(). That method posts to the servers in turn,
 * starting at the one that last answered. Several calls first pass their fields through
 * JsonData.encrypt and send the result as data, with productCode and a sign from
 * JsonData.getMd5Sign. updateServerList() must fill the server list before any call reaches
 * request(), while checkPointReport() uses a separate server and android_init() posts on a pool
 * thread.
 */
package com.fenvoria.net;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.entity.UserInfo;
import com.fenvoria.utils.AndroidUtil;
import com.fenvoria.utils.AppConfig;
import com.fenvoria.utils.DeviceInfo;
import com.fenvoria.utils.JsonData;
import com.fenvoria.utils.ThreadPool;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ApiRequest {
   private final String logTag = "KYSDK ApiRequest";

   /**
    * Shared by request() and checkPointReport(); the subclass-visible field is the only client
    * this class uses.
    */
   protected HttpClient  httpClient;
   /**
    * Position in serverList of the server that last answered. request() starts each call here and
    * keeps it within 0 to size minus 1.
    */
   private   int         serverIndex;
   /**
    * Empty until updateServerList() copies the configured hosts in; request() reads it on every
    * call.
    */
   private   List<String> serverList;

   public ApiRequest() {
      httpClient  = new HttpClient();
      serverIndex = 0;
      serverList = new ArrayList<>();
   }

   /**
    * 请求URL，失败时依次尝试列表中的其他服务器
    * @param url 请求路径
    * @param qp 请求参数
    * @return 返回请求的结果
    * @throws Exception
    */
   private HttpResponse request(String url, QueryParam[] qp) throws Exception {
      // resp stays null and e keeps a failure until a post succeeds; the loop below always runs at
      // least once.
      HttpResponse  resp = null;
      boolean       success = false;
      String        requestUrl;
      Exception     e = null;

      // index counts up without being reduced, so it can pass the list size. It is reduced only
      // when choosing a server and when saved. With 3 servers and serverIndex 1, the servers tried
      // are 1, 2, then 0.
      int  index =  serverIndex;
      // The first test admits the starting index. After that, the loop stops once index modulo the
      // list size wraps back to serverIndex (index 4 with 3 servers). The list must not be empty, or
      // the modulo throws ArithmeticException, so updateServerList() has to run first.
      while(index == serverIndex || index%serverList.size() != serverIndex) {
         requestUrl = serverList.get(index%serverList.size()) + url;
         Log.d(logTag, "requestUrl = "+requestUrl);

         try {
            resp = httpClient.post(requestUrl, qp);
            success = true;
         } catch (Exception e1) {
            // Only the most recent failure is kept; exceptions from earlier servers are
            // overwritten.
            e = e1;
            success = false;
         }
         
         if(success) {
            // Stored reduced, so the next call resumes at this server and the loop test above can
            // match it again.
            serverIndex = index % serverList.size();
            break;
         }
         index++;
      }
      
      // Reached only after every server failed. The new Exception carries the last server's
      // exception as its cause.
      if(!success) {
         throw new Exception(e);
      }
       
      return resp;
   }

   /*错误码上报 start*/
   /**
    * SDK信息实时上报接口(显示，点击事件：角色创建、XXX等)
    * @throws Exception 
    */
   public final void checkPointReport(Context context, String node, String result, String lostParams) throws Exception {
	   // The checkpoint goes to the SDK server from AppConfig, not to serverList, so there is no
	   // failover to other hosts.
	   String sdkServer   = AppConfig.getInstance().getSdkServer();
	   String productCode = AppConfig.getInstance().getProductCode();
	   String getApiUrl =  null;
	   // When lostParams is null the parameter is left out of the query entirely. The device name
	   // and node are URL-encoded; the other values are joined into the URL as given.
	   if(lostParams == null) {
		   getApiUrl =  sdkServer + "/android/checkpoint?productCode=" + productCode + "&deviceName=" + URLEncoder.encode(DeviceInfo.getInstance().getModel(), "UTF-8")+"&node="+URLEncoder.encode(node, "UTF-8")+"&result="+result;
	   }else {
		   getApiUrl =  sdkServer + "/android/checkpoint?productCode=" + productCode + "&deviceName=" + URLEncoder.encode(DeviceInfo.getInstance().getModel(), "UTF-8")+"&node="+URLEncoder.encode(node, "UTF-8")+"&result="+result+"&lostParams="+lostParams;
	   }
	   
	   // A GET whose response is dropped; a failure from httpClient.get propagates to the caller.
	   httpClient.get(getApiUrl);
   }
   /*错误码上报 end*/

   
   /*host列表操作 start*/
   public final void updateServerList() {
	      // Empties the list and refills it from AppConfig without swapping the reference.
	      // serverIndex is left as it is, so the next request starts at that position in the new
	      // list.
	      serverList.clear();
	      serverList.addAll(AppConfig.getInstance().getApiServerList());
   }
   /*host列表操作 end*/
   
   
   /*用户接口 start*/
   /**
    * 游戏初始化用户信息接口
    * @return 返回用户信息
    * @param context 上下文
    * @throws Exception
    */
   public final ApiResult apiInit(Context context) throws Exception {
      DeviceInfo devInfo = DeviceInfo.getInstance();

      HashMap<String, Object> map;
      map = new HashMap<>();
      // These device values are gathered into one map, so they travel only inside the encrypted
      // data field and not as separate parameters.
      map.put("os_language", devInfo.getOsLanguage());
      map.put("country_code", devInfo.getCountryCode());
      map.put("ismobiledevice", devInfo.getIsMobile());
      map.put("imei", devInfo.getImei());
      map.put("imsi", devInfo.getImsi());
      map.put("wifimac", devInfo.getWifiMac());
      // Bluetooth MAC and push token are always sent as empty strings.
      map.put("bluetooth_mac", "");
      map.put("push_token", "");
      map.put("is_root", devInfo.getIsRoot());
      // The encrypted string is used twice, as the data parameter and as an input to the sign
      // below.
      String data = JsonData.encrypt(context, map);

      String productCode = AppConfig.getInstance().getProductCode();
      HashMap<String, String> signMap = new HashMap<>();
      signMap.put("productCode", productCode);
      signMap.put("data", data);
      // The sign covers productCode and data, so both must match what is sent.
      String sign = JsonData.getMd5Sign(signMap);

      // A reply from any server in the list counts; all three parameters go in one post.
      HttpResponse resp = request("/android/init", new QueryParam[]{
          new QueryParam("sign", sign),
          new QueryParam("productCode", productCode),
          new QueryParam("data", data)
      });

      return new ApiResult(resp);
   }
   
   
   /**
    * 数据上报（创建角色、升级、登录）
    * @throws Exception 
    */
   public final ApiResult report(String deviceSn, JSONObject obj) throws Exception {
	    // Anything in the try block that throws is passed on, and no event is posted.
	    QueryParam[] queryParam = {};
		try {
			String timeLabel = "";
			// Type picks the name of the timestamp field: 1 gives create_time, 2 gives login_time,
			// 3 gives update_time. Any other number leaves the name empty, yet the time is still
			// sent under it. A missing key or a non-numeric type throws to the caller.
			int type = Integer.parseInt(obj.getString("type"));
			switch(type) {
			case 1:  timeLabel = "create_time";  break;
			case 2:  timeLabel = "login_time";   break;
			case 3:  timeLabel = "update_time";  break;
			}
			
		    // Each field except role_balance and device_sn is read with getString, which throws
		    // JSONException when the key is missing. role_balance is always "2", and device_sn
		    // comes from the caller.
		    queryParam = new QueryParam[]{
		    	    new QueryParam("uid", obj.getString("uid")),
		    	    new QueryParam("appid", obj.getString("appid")),
		    	    new QueryParam("type", obj.getString("type")),
		    	    new QueryParam("server_id", obj.getString("server_id")),
		    	    new QueryParam("server_name", obj.getString("server_name")),
		    	    new QueryParam("role_id", obj.getString("role_id")),
		    	    new QueryParam("role_name", obj.getString("role_name")),
		    	    new QueryParam("power", obj.getString("power")),
		    	    new QueryParam("level", obj.getString("level")),
		    	    new QueryParam("vip_level", obj.getString("vip_level")),
		    	    new QueryParam("role_balance", "2"),
		    	    new QueryParam(timeLabel, obj.getString("time")),
		    	    new QueryParam("device_sn", deviceSn)
		     };
		} catch (Exception e) {
			throw e;
		}
		
		// The app id becomes part of the path, so each app reports to its own endpoint.
		int kyAppid = AppConfig.getInstance().getKyAppid();
		HttpResponse resp = request("/android/enter_role_event/ky_appid/"+kyAppid, queryParam);
		return new ApiResult(resp);
   }
   
   
   /**
    * 获取设备标识：优先oaid，其次imei，都为空时使用android_id
    */
   public String getDeviceId(Context context) {
	   // The fallback order is oaid, then IMEI, then android_id.
	   String device_sn = "";
	   try {
	           DeviceInfo devInfo = DeviceInfo.getInstance();
	           // android_id is read before anything else, so it is ready as the fallback.
	           String android_id = devInfo.getAndroidId();
		       device_sn = DeviceInfo.getInstance().oaid;
		       // IMEI is consulted only when the oaid field is null or empty. Example: an oaid of
		       // "" with an IMEI of "123" returns "123".
		       if(device_sn == null || device_sn.length() == 0) {
		    	   device_sn = devInfo.getImei();
		       }
		       // Null and empty are handled the same way: each returns android_id, which may
		       // itself be null.
		       if(device_sn == null) {
		    	   return android_id;
		       }
		       if(device_sn.length() == 0) {
		    	   return android_id;
		       }
	   }catch(Exception e) {
	   }
	   // If an exception was swallowed, this returns whatever device_sn held then: "" if the
	   // failure came before the oaid read, otherwise the oaid or IMEI already read.
	   return device_sn;
   }
   
   
   /**
    * 初始化
    * @throws Exception
    */
   public final void android_init(final Context context, String OaidID, final String track_id) throws Exception {
		   DeviceInfo devInfo = DeviceInfo.getInstance();
           // Read through Settings.System under the key "android_id", and used as device_sn when
           // IMEI is empty.
           final String android_id = Settings.System.getString(context.getContentResolver(), "android_id");
		   final String device_brand = AndroidUtil.getDeviceBrand();
		   final String system_model = AndroidUtil.getSystemModel();
		   final String network_type = AndroidUtil.getNetworkType(context);
		   
	       // device_sn starts as the IMEI and falls back to android_id just below.
	       String device_sn = devInfo.getImei();
		   
		   if(device_sn == null || device_sn.length() == 0) {
			   device_sn = android_id;
		   }
		   
		   // A null OaidID becomes "", which the device_sn choice below tests for.
		   final String oaid = OaidID == null ? "" : OaidID;
		   final String imei = devInfo.getImei() == null ? "" : devInfo.getImei();
		   
		    // device_sn prefers the oaid. With no oaid it is the IMEI, or android_id if the IMEI
		    // is null or empty.
		    final QueryParam[] params = new QueryParam[]{
		    	    new QueryParam("device_sn", oaid.equals("") ? device_sn : oaid),
		    	    new QueryParam("imei", imei),
		    	    new QueryParam("oaid", oaid),
		    	    new QueryParam("android_id", android_id),
		    	    new QueryParam("mac", devInfo.getWifiMac()),
		    	    new QueryParam("device_brand", device_brand),
		    	    new QueryParam("system_model", system_model),
		    	    new QueryParam("network_type", network_type),
		    	    new QueryParam("track_id", track_id)
		     };
		   Log.d(logTag, "android_init params = " + params);
		    
		    // The locals are final because the anonymous Runnable captures them.
		    final int kyAppid = AppConfig.getInstance().getKyAppid();
		    Runnable runnable = new Runnable() {
		          @Override
		          public void run() {
		            try {
		            	// The response is dropped; a failure on every server is only printed.
		            	request("/android/init/ky_appid/"+kyAppid, params);
					} catch (Exception e) {
				        e.printStackTrace();	
					}
		          }
		    };
		    // The post runs on a pool thread, so this method returns before the request is made
		    // and callers never see network errors from it.
		    ThreadPool.getInstance().execute(runnable);
   }




   /**
    * 登录验证
    *
    * @param context 上下文
    * @param account 用户账户名
    * @param pwd     用户密码
    * @param token   登录票据
    * @param ext     扩展参数
    * @return 返回登录结果
    * @throws Exception
    */
   public final ApiResult usersCheckLogin(Context context, String account, String pwd, String token, String ext) throws Exception {
      int kyAppid = AppConfig.getInstance().getKyAppid();
      String device_sn = DeviceInfo.getInstance().getDeviceSn();

      // A null account or token is sent as an empty string; ext is passed as given.
      String accountStr = account == null ? "" : account;
      String tokenStr = token == null ? "" : token;
      QueryParam[] params = new QueryParam[]{
    		  new QueryParam("account_id", accountStr),
    		  new QueryParam("token", tokenStr),
    		  new QueryParam("device_sn", device_sn),
    		  new QueryParam("ext", ext)
      };
      
      // The login result comes from whichever server answers first in request()'s rotation.
      HttpResponse resp = request("/android/login/ky_appid/" + kyAppid, params);
      return new ApiResult(resp);
   }


   /**
    * 订单支付验证
    *
    * @param param 由支付平台产生的json格式的支付结果数据
    * @return 返回验证的支付结果
    * @throws Exception
    */
   public final ApiResult checkOrderResult(String param) throws Exception {
      int kyAppid = AppConfig.getInstance().getKyAppid();
      // The channel name from config becomes a path prefix, so the endpoint depends on
      // configuration.
      String channelCode = AppConfig.getInstance().getConfigValue("channelName");
      // A malformed param string throws JSONException here, before any request.
      JSONObject obj = new JSONObject(param);
      // One QueryParam for each top-level key. The key iterator yields exactly obj.length() keys,
      // so every slot is filled.
      QueryParam[] qp = new QueryParam[obj.length()];
      Iterator iter = obj.keys();
      for(int i = 0; i < obj.length(); i++) {
    	  String key = (String)iter.next();
    	  qp[i] = new QueryParam(key, obj.getString(key));
      }
      
      // Example: channelName "abc" and app id 7 give "/abcapp/recharge/ky_appid/7".
      HttpResponse resp = request("/"+channelCode+"app/recharge/ky_appid/"+kyAppid, qp);
      return new ApiResult(resp);
   }


   /**
    * 向网站服务器上报订单信息
    *
    * @param context 上下文
    * @param user    用户信息
    * @param order   订单信息
    * @param role    订单对应的角色信息
    * @param ext     扩展参数
    * @return 返回设置订单的结果
    * @throws Exception
    */
   public final ApiResult setOrder(Context context, UserInfo user, OrderInfo order, RoleInfo role, String ext) throws Exception {
      int kyAppid = AppConfig.getInstance().getKyAppid();
      // The amount, count, power, level and vip level are converted with toString(), so each must
      // be non-null or this throws before sending. appid is the app id as a decimal string.
      QueryParam[] params = new QueryParam[]{
    		  new QueryParam("uid", user.getUid()),
    		  new QueryParam("appid", Integer.toString(kyAppid)),
    		  new QueryParam("goods_id", order.getGoodsId()),
    		  new QueryParam("goods_name", order.getGoodsName()),
    		  new QueryParam("goods_desc", order.getGoodsDesc()),
    		  new QueryParam("money", order.getAmount().toString()),
    		  new QueryParam("count", order.getCount().toString()),
    		  new QueryParam("server_id", role.getServerId()),
    		  new QueryParam("server_name", role.getServerName()),
    		  new QueryParam("role_id", role.getRoleId()),
    		  new QueryParam("role_name", role.getRoleName()),
    		  new QueryParam("power", role.getRolePower().toString()),
    		  new QueryParam("level", role.getRoleLevel().toString()),
    		  new QueryParam("vip_level", role.getVipLevel().toString()),
    		  new QueryParam("sign", order.getSign()),
    		  new QueryParam("cp_order", order.getCpOrderId()),
    		  new QueryParam("cp_ext", order.getExtParams()),
    		  new QueryParam("device_sn", DeviceInfo.getInstance().getDeviceSn())
      };

      HttpResponse resp = request("/android/create_order/ky_appid/"+kyAppid, params);
      return new ApiResult(resp);
   }


   /**
    * 订单网游支付验证
    *
    * @param context 上下文
    * @param order   订单编号
    * @param openkey 用户登录票据
    * @param pf      平台号
    * @param pfkey   平台密钥
    * @return 返回扣费的结果
    * @throws Exception
    */
   public final ApiResult orderYsdkCoins(Context context, String order, String openkey, String pf, String pfkey) throws Exception {
      // This is the only encrypted call here that also sends the app id outside the data field.
      String kyAppid = String.valueOf(AppConfig.getInstance().getKyAppid());
      HashMap<String, Object> map;
      map = new HashMap<>();
      map.put("order", order);
      map.put("openkey", openkey);
      map.put("pf", pf);
      map.put("pfkey", pfkey);
      map.put("device_sn", DeviceInfo.getInstance().getDeviceSn());
      // The order and platform keys travel only inside the encrypted data, together with the
      // device serial.
      String param = JsonData.encrypt(context, map);

      String productCode = AppConfig.getInstance().getProductCode();
      HashMap<String, String> signMap = new HashMap<>();
      signMap.put("productCode", productCode);
      signMap.put("data", param);
      // As in apiInit, the sign covers productCode and the encrypted data.
      String signKey = JsonData.getMd5Sign(signMap);

      HttpResponse resp = request("/yybapp/ysdk_coins", new QueryParam[]{
          new QueryParam("sign", signKey),
          new QueryParam("productCode", productCode),
          new QueryParam("data", param),
          new QueryParam("kyAppid", kyAppid)
      });

      return new ApiResult(resp);
   }


   /**
    * 用户支付扣费验证
    *
    * @param context 上下文
    * @param order   订单编号
    * @param openid  用户OpenID
    * @param openkey 用户登录票据
    * @param pf      平台号
    * @param pfkey   平台密钥
    * @param zoneid  区号
    * @param usertype   用户类型
    * @return 返回扣费结果
    * @throws Exception
    */
   public final ApiResult orderYsdkPays(Context context, String order, String openid, String openkey, String pf, String pfkey, String zoneid, String usertype) throws Exception {
      HashMap<String, Object> map;
      map = new HashMap<>();
      map.put("order_id", order);
      map.put("openid", openid);
      map.put("openkey", openkey);
      map.put("pf", pf);
      map.put("pfkey", pfkey);
      map.put("zoneid", zoneid);
      map.put("usertype", usertype);
      map.put("device_sn", DeviceInfo.getInstance().getDeviceSn());
      // The payment fields, including zoneid and usertype, go inside the encrypted data as in
      // orderYsdkCoins.
      String param = JsonData.encrypt(context, map);

      String productCode = AppConfig.getInstance().getProductCode();
      HashMap<String, String> signMap = new HashMap<>();
      signMap.put("productCode", productCode);
      signMap.put("data", param);
      // The sign covers productCode and data, as in orderYsdkCoins.
      String signKey = JsonData.getMd5Sign(signMap);

      HttpResponse resp = request("/yybapp/pay_order", new QueryParam[]{
          new QueryParam("sign", signKey),
          new QueryParam("productCode", productCode),
          new QueryParam("data", param)
      });

      return new ApiResult(resp);
   }


   /**
    * 向服务器上报崩溃信息
    *
    * @param context   上下文环境
    * @param uid       帐号uid
    * @param userName  帐号名称
    * @param roleName  角色名称
    * @param eType     具体错误类型
    * @param eTrace    发生错误时的堆栈信息标识
    * @param eNum      发生错误的次数
    * @param crashNode 发生错误的节点
    * @param isCrash   是否崩溃
    * @return 返回上报结果
    * @throws Exception
    */
   public final ApiResult reportCrash(Context context, String uid, String userName, String roleName, String eType, String eTrace, String eNum,
                                      String crashNode, String isCrash) throws Exception {
      HashMap<String, Object> map;
      map = new HashMap<>();
      map.put("uid", uid);
      map.put("user_name", userName);
      map.put("roleName", roleName);
      map.put("eType", eType);
      map.put("eTrace", eTrace);
      map.put("eNum", eNum);
      // Memory and CPU values are read from DeviceInfo when the report is built, not when the
      // error happened.
      map.put("crashMem", DeviceInfo.getInstance().getAvailMem());
      map.put("crashNode", crashNode);
      map.put("totalMem", DeviceInfo.getInstance().getTotalMem());
      map.put("cpuName", DeviceInfo.getInstance().getCpuType());
      map.put("isCrash", isCrash);
      map.put("device_sn", DeviceInfo.getInstance().getDeviceSn());
      // Everything, including the device figures, goes into the encrypted data field.
      String param = JsonData.encrypt(context, map);

      String productCode = AppConfig.getInstance().getProductCode();
      HashMap<String, String> signMap = new HashMap<>();
      signMap.put("productCode", productCode);
      signMap.put("data", param);
      String signKey = JsonData.getMd5Sign(signMap);

      HttpResponse resp = request("/android/post_crash_data", new QueryParam[]{
          new QueryParam("sign", signKey),
          new QueryParam("productCode", productCode),
          new QueryParam("data", param)
      });

      return new ApiResult(resp);
   }

   /**
    * 版本检查
    * @param context 上下文
    * @return 返回版本检查结果
    * @throws Exception
    */
   public final ApiResult usersCheckVersion(Context context) throws Exception {
      String productCode = AppConfig.getInstance().getProductCode();
      HashMap<String, Object> map = new HashMap<>();
      // An empty map is encrypted, so data carries no fields from the caller.
      String param  = JsonData.encrypt(context, map);

      HashMap<String, String> signMap = new HashMap<>();
      signMap.put("productCode", productCode);
      // The sign covers only productCode, not data, unlike apiInit.
      String signKey = JsonData.getMd5Sign(signMap);

      HttpResponse resp = request("/android/check_version", new QueryParam[] {
              new QueryParam("sign", signKey),
              new QueryParam("productCode", productCode),
              new QueryParam("data", param)
      });

      return new ApiResult(resp);
   }


   /**
    * 获取游戏角色信息
    * @param context 上下文
    * @param UID 用户帐号ID
    * @param gameRoleId 游戏角色信息
    * @return 返回查询的角色信息
    * @throws Exception
    */
   public final ApiResult usersGetRoleData(Context context, String UID, String gameRoleId) throws Exception {
      String productCode = AppConfig.getInstance().getProductCode();
      HashMap<String, Object> map;
      map = new HashMap<>();
      map.put("uid", UID);
      map.put("game_role_id", gameRoleId);
      // The device serial is added to the encrypted data together with the two ids.
      map.put("device_sn", DeviceInfo.getInstance().getDeviceSn());
      String param = JsonData.encrypt(context, map);

      HashMap<String, String> signMap = new HashMap<>();
      signMap.put("productCode", productCode);
      // As in usersCheckVersion, the sign covers only productCode.
      String signKey = JsonData.getMd5Sign(signMap);

      HttpResponse resp = request("/android/get_role_info", new QueryParam[] {
          new QueryParam("sign", signKey),
          new QueryParam("productCode", productCode),
          new QueryParam("data", param)
      });
      return new ApiResult(resp);
   }
   
   
   
   /**
    * 绑定帐号
    * @param context 上下文
    * @param loginUserName 第三方接入帐号
    * @param openid 接入帐号OpenID
    * @param loginType 接入类型
    * @return 返回绑定结果
    * @throws Exception
    */
   public final ApiResult usersBindPlatformUser(Context context, String loginUserName, String openid, String loginType) throws Exception {
      String productCode = AppConfig.getInstance().getProductCode();
      HashMap<String, Object> map;
      map = new HashMap<>();
      // The uid key takes loginUserName, and openid goes under platform_uid.
      map.put("uid", loginUserName);
      map.put("platform_uid", openid);
      map.put("platform_channel", loginType);
      map.put("device_sn", DeviceInfo.getInstance().getDeviceSn());
      String param = JsonData.encrypt(context, map);

      HashMap<String, String> signMap = new HashMap<>();
      signMap.put("productCode", productCode);
      // The sign again covers only productCode, so the encrypted data is not part of it.
      String signKey = JsonData.getMd5Sign(signMap);

      HttpResponse resp = request("/v1/users/bindPlatformUser", new QueryParam[]{
                  new QueryParam("sign", signKey),
                  new QueryParam("productCode", productCode),
                  new QueryParam("data", param)
      });
      return new ApiResult(resp);
   }
   /*用户接口 end*/

}
