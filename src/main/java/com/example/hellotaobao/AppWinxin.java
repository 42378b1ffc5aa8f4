/*
 * Builds webpage share requests and hands them to the WeChat open SDK through the IWXAPI the
 * caller passes in. feixiang and pengyouquan build an invite link from random path segments and
 * the user's name, use the launcher icon as the thumbnail, and send on the calling thread. haoyou
 * and feixiang2 take a ready link and title, and download the thumbnail on a new thread before
 * sending. Each share first checks that the WeChat app is installed, and returns after a toast if
 * it is not. The helpers below supply the transaction tag, the PNG thumbnail bytes and the random
 * segments, and getSubString cuts text by display width.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class AppWinxin {


    /**
     * Sends the invite link to a chat (session scene) synchronously, on the calling thread, which
     * must be able to show a toast because the not-installed case toasts directly.
     */
    public static void feixiang(final Context context,String youname, IWXAPI wxapi){
        //1、判断程序是否安装了
        if(!wxapi.isWXAppInstalled()){
            Toast.makeText(context,"您还没有安装微信",Toast.LENGTH_SHORT).show();
            return;
        }
        //2、初始化一个WXWebpageObject,填写分享链接
        WXWebpageObject webpaage = new WXWebpageObject();
        // Two random segments of 5 and 8 characters come before the name, so with youname "abc"
        // the path ends in something like "/xY3kq/Ab9dEf2G/shouji/abc.html"; the name is inserted
        // as given.
        webpaage.webpageUrl = "https://f.shop.example/index.php/Home/Index/index/"+getRandomString(5)+"/"+getRandomString(8)+"/shouji/"+youname+".html";
        //3初始化WXMediaMessage,需要填写标题，描述哦和图标数据
        WXMediaMessage msg = new WXMediaMessage(webpaage);
        msg.title = "好友邀您加入返利网盟，先领券，后返利，能省能赚，返利网盟";
        msg.description = "好友"+youname+"：邀您加入三级返利计划；先领券，后返利，能省能赚，返利网盟。";
        // bmpToByteArray is called with true and recycles this bitmap, so thump must not be used
        // after the next line.
        Bitmap thump = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);
        msg.thumbData = bmpToByteArray(thump,true);
        // 构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//会话
        // 调用api接口，发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * Shares a caller-supplied link to a chat; the thumbnail is fetched over the network, so the
     * request is built and sent on a new thread after this method has already returned.
     */
    public static void haoyou(final Context context, final String shoujiurl, final String title, final String xinxi,final String tuurl,final IWXAPI wxapi){
        //1、判断程序是否安装了
        if(!wxapi.isWXAppInstalled()){
            Toast.makeText(context,"您还没有安装微信",Toast.LENGTH_SHORT).show();
            return;
        }
        // Android refuses network reads on the main thread, hence the worker thread; nothing joins
        // it, so callers get no completion signal.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //2、初始化一个WXWebpageObject,填写分享链接
                    WXWebpageObject webpaage = new WXWebpageObject();
                    webpaage.webpageUrl = shoujiurl;
                    //3初始化WXMediaMessage,需要填写标题，描述哦和图标数据
                    WXMediaMessage msg = new WXMediaMessage(webpaage);
                    //3.自动的导入标题
                    msg.title = "("+xinxi+")"+title;
                    // The title above wraps xinxi in parentheses before title, so xinxi "券5元" and
                    // title "T" give "(券5元)T"; the description is fixed text.
                    msg.description = "网购返利APP，同样购物这里有返利，能省钱，还能赚钱";
                    //3.1对图片进行压缩
                    URL url = new URL(tuurl);
                    //打开输入流
                    InputStream is = url.openStream();
                    //解析输入流
                    final Bitmap picture = BitmapFactory.decodeStream(is);
                    // The stream is closed before the null check, so a reply that is not a picture
                    // still has its stream closed before the exception below.
                    is.close();
                    // A reply that is no picture, such as an error page, decodes to null.
                    if (picture == null) throw new IOException("no picture at " + tuurl);
                    //压缩图片
                    Bitmap thump = Bitmap.createScaledBitmap(picture,120,150,true);
                    // The thumbnail above is forced to 120 by 150 pixels whatever the source
                    // ratio, so a 600 by 600 picture is squeezed to 120 wide and 150 high.
                    picture.recycle();
                    msg.thumbData = bmpToByteArray(thump,true);
                    // 构建一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;//会话
                    // 调用api接口，发送数据到微信
                    wxapi.sendReq(req);
                } catch (final IOException e) {
                    // Nothing is sent, and the user is told so.
                    e.printStackTrace();
                    // A toast needs a looper thread, so the error toast is posted to the main
                    // looper instead of being shown on this worker. A MalformedURLException from
                    // new URL is also an IOException and ends up here.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,"网络错误",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Same flow as haoyou, but the request goes to the timeline scene and the fixed description
     * starts with a dash; the two bodies are copies, so a change to one usually belongs in both.
     */
    public static void feixiang2(final Context context, final String shoujiurl, final String title, final String xinxi,final String tuurl, final IWXAPI wxapi){
        //1、判断程序是否安装了
        if(!wxapi.isWXAppInstalled()){
            Toast.makeText(context,"您还没有安装微信",Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //2、初始化一个WXWebpageObject,填写分享链接
                    WXWebpageObject webpaage = new WXWebpageObject();
                    webpaage.webpageUrl = shoujiurl;
                    //3初始化WXMediaMessage,需要填写标题，描述哦和图标数据
                    WXMediaMessage msg = new WXMediaMessage(webpaage);
                    //3.自动的导入标题
                    msg.title = "("+xinxi+")"+title;
                    msg.description = "——网购返利APP，同样购物这里有返利，能省钱，还能赚钱";
                    //3.1对图片进行压缩
                    URL url = new URL(tuurl);
                    //打开输入流
                    InputStream is = url.openStream();
                    //解析输入流
                    final Bitmap picture = BitmapFactory.decodeStream(is);
                    is.close();
                    // A reply that is no picture, such as an error page, decodes to null.
                    if (picture == null) throw new IOException("no picture at " + tuurl);
                    //压缩图片
                    Bitmap thump = Bitmap.createScaledBitmap(picture,120,150,true);
                    picture.recycle();
                    msg.thumbData = bmpToByteArray(thump,true);
                    // 构建一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
                    // 调用api接口，发送数据到微信
                    wxapi.sendReq(req);
                } catch (final IOException e) {
                    // Nothing is sent, and the user is told so.
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,"网络错误",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Same as feixiang, except the request targets the timeline scene instead of a chat.
     */
    public static void pengyouquan(final Context context, final String youname, IWXAPI wxapi){
        //1、判断程序是否安装了
        if(!wxapi.isWXAppInstalled()){
            Toast.makeText(context,"您还没有安装微信",Toast.LENGTH_SHORT).show();
            return;
        }
        //2、初始化一个WXWebpageObject,填写分享链接
        WXWebpageObject webpaage = new WXWebpageObject();
        webpaage.webpageUrl = "https://f.shop.example/index.php/Home/Index/index/"+getRandomString(5)+"/"+getRandomString(8)+"/shouji/"+youname+".html";
        //3初始化WXMediaMessage,需要填写标题，描述哦和图标数据
        WXMediaMessage msg = new WXMediaMessage(webpaage);
        msg.title = "好友邀您加入返利网盟，先领券，后返利，能省能赚，返利网盟";
        msg.description = "好友"+youname+"：邀您加入三级返利计划；先领券，后返利，能省能赚，返利网盟。";
        Bitmap thump = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);
        msg.thumbData = bmpToByteArray(thump,true);
        // 构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
        // 调用api接口，发送数据到微信
        wxapi.sendReq(req);
    }




    //辅助方法
    //1.加入标记
    public static String buildTransaction(final String type){
        // A null type yields the bare millisecond count; otherwise the type is prefixed, so
        // "webpage" at millis 1234 gives "webpage1234". Two calls in the same millisecond produce
        // equal tags.
        return (type ==null) ? String.valueOf(System.currentTimeMillis()):type+System.currentTimeMillis();
    }

    // 2.导入图片
    public static byte[] bmpToByteArray(final Bitmap bmp,final boolean needRecycle){
        // PNG is lossless and ignores the quality value of 100. All bytes are in output once
        // compress returns, so recycling before toByteArray loses nothing; with needRecycle true
        // the caller's bitmap is unusable afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG,100,output);
        if(needRecycle){
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try{
            // Closing a ByteArrayOutputStream has no effect, so this try only satisfies the
            // checked signature.
            output.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    //随机生成字符串
    public static String getRandomString(int length){
        // The 62 characters match the bound of nextInt(62), so every index from 0 to 61 can be
        // picked; a length of 0 returns "".
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


    //获得分享的标题的处理：按宽度截取，中文字符算两个
    public static String getSubString(String str, int num) {
        // Cuts str so that its width reaches num, counting chars above 0x0100 as 2 and others as
        // 1, and drops a wide char that would overshoot by one. With num 3, "a中b" reaches 3 at 中
        // and returns "a中"; "中中" reaches 4 at the second char and returns "中".
        char[] chars = str.toCharArray();

        int count = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 0x0100) { //中文字符
                count += 2;
            } else {
                count++;
            }

            // Width grows by 1 or 2 per char, so it can only pass num by landing on num+1 through
            // a wide char, which the next check handles.
            if (count == num) {
                return str.substring(0, i + 1);
            }

            if (count == num + 1) {
                if (chars[i] > 0x0100) { //中文字符
                    return str.substring(0, i);
                }
            }
        }

        // When the whole string is narrower than num, it is returned whole.
        return str;
    }
}
