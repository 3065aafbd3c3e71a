/*
 * Downloads each stored image's pending picture, music and video files, fetching a shared URL once
 * and resuming partial files, and reports per-image results to a listener. downBegin gives every
 * image an expected sign of one "1" per pending resource and sends each URL to execute, which
 * consults executemap, parks img_ids in waitmap while a URL loads, or starts or resumes
 * MultiThreadDownload tasks on a fixed pool. Results flow through setDownMessage, multiMessage and
 * doMessage, which writes database status and fires the completion report. doMessage reads cgmap,
 * tempmap and allmap, which only downBegin creates.
 */
package com.aldaria.image.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.aldaria.image.Settings;
import com.aldaria.image.been.DownInfo;
import com.aldaria.image.been.DownMessage;
import com.aldaria.image.been.ScreenImg;
import com.aldaria.image.dao.impl.DownInfoDaoImpl;
import com.aldaria.image.dao.impl.ImgsDaoImpl;
import com.aldaria.image.db.DBUtil;
import com.aldaria.image.listener.DownImgsCallBackListener;
import com.aldaria.image.utils.HaokanLog;
import com.aldaria.image.utils.MultiThreadDownload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownLoadService {
    private ArrayList<String> urllist;
    /**
     * img_id to its expected sign, one "1" per resource still to download, e.g. "11" for a pending
     * image plus music.
     */
    private Map<String, String> cgmap;
    /**
     * img_id to the results gathered so far, '1' per success and '0' per failure; doMessage
     * compares it with cgmap to decide completion.
     */
    private Map<String, String> tempmap;
    /**
     * URL to its type (TYPE_IMG, TYPE_MUSIC or TYPE_VIDEO), which doMessage uses to choose the
     * database column.
     */
    private Map<String, Integer> allmap;

    // 多线程用的
    public int ThreadNum = 1;
    /**
     * Built in the constructor as ThreadNum copies of "1", e.g. "111" for three threads;
     * multiMessage treats a URL as done when its appended thread statuses spell this string.
     */
    private String SuceessThread = "";
    /**
     * Size of the fixed pool created in the constructor; it bounds how many range tasks run at
     * once.
     */
    public int poolNum = 3;

    Context context;

    ExecutorService executorService;

    public String down_path=Settings.DOWN_PATH;

    public int TYPE_IMG = 1;
    public int TYPE_MUSIC = 2;
    public int TYPE_VIDEO = 3;

    int hasdownfail = 1;
    DownImgsCallBackListener mDownListener;

    /**
     * URL to LOADING, LOAD_SUCCESS or LOAD_FAIL, shared across images so that a URL used by
     * several images is downloaded once.
     */
    Map<String, Integer> executemap = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * URL to the img_ids that asked for it while it was LOADING; setDownMessage forwards the final
     * result to each of them.
     */
    Map<String, ArrayList<String>> waitmap = Collections.synchronizedMap(new HashMap<String, ArrayList<String>>());
    int maxCount;

    int LOADING = 1;
    int LOAD_SUCCESS = 2;
    int LOAD_FAIL = 3;

    public DownLoadService(Context context,
                           DownImgsCallBackListener downImgsCallBackListener) {
        super();
        this.context = context;
        // The pool is made once per service and shut down at the end of downBegin.
        executorService = Executors.newFixedThreadPool(poolNum);
        mDownListener = downImgsCallBackListener;

        for (int i = 0; i < ThreadNum; i++) {
            SuceessThread = SuceessThread + "1";
        }
    }

    public void downBegin() {
        ArrayList<ScreenImg> list = DBUtil.getNeedDownImages(context);
        HaokanLog.xe("downBegin---DownStatus:"+ Settings.DownStatus);
        // With no pending images, only the status flag is cleared and no listener report is sent.
        if (list == null || list.size() == 0) {
            Settings.DownStatus = false;
        } else {
            maxCount = list.size();
            // Filled here while the pool's threads already read them for the images before.
            allmap = Collections.synchronizedMap(new HashMap<String, Integer>());
            cgmap = Collections.synchronizedMap(new HashMap<String, String>());
            tempmap = new HashMap<>();
            // Start report carrying the number of pending images.
            message(1, 1, maxCount, 0);
            for (int i = 0; i < list.size(); i++) {
                ScreenImg img = list.get(i);
                String url_img = null;
                String music = null;
                String video = null;
                try {
                    int imgstatus = img.getImg_status();
                    int musicstatus = img.getMusic_status();
                    HaokanLog.xi("downBegin img_status ("+ img.getImg_id() + ")=" + imgstatus);
                    int videostatus = img.getVideo_status();
                    String sign = "";
                    // A status other than 1 marks a resource as still to fetch, and each such
                    // resource adds one "1" to the sign that doMessage later checks.
                    if (imgstatus != 1) {
                        url_img = img.getUrl_img();
                        allmap.put(url_img, TYPE_IMG);
                        sign += "1";
                    }
                    if (musicstatus != 1) {
                        music = img.getMusic();
                        if (!TextUtils.isEmpty(music)) {
                            allmap.put(music, TYPE_MUSIC);
                            sign += "1";
                        }
                    }
                    if (videostatus != 1) {
                        video = img.getVideo();
                        if (!TextUtils.isEmpty(video)) {
                            allmap.put(video, TYPE_VIDEO);
                            sign += "1";
                        }
                    }
                    HaokanLog.xi("设置:sign ------- (" + sign + ")"+"---img_id="+ img.getImg_id());
                    cgmap.put(img.getImg_id(), sign);
                    // execute runs on this thread and makes a network request for the length
                    // before submitting tasks, so this loop waits on each new URL.
                    if (!TextUtils.isEmpty(url_img)) {
                        HaokanLog.xi("url_img_downBegin ------- (" + url_img + ")"+"---img_id="+ img.getImg_id());
                        execute(url_img, img.getImg_id());
                    }
                    if (!TextUtils.isEmpty(music)) {
                        HaokanLog.xi("music_downBegin ------- (" + music + ")"+"---img_id="+ img.getImg_id());
                        execute(music, img.getImg_id());
                    }
                    if (!TextUtils.isEmpty(video)) {
                        HaokanLog.xi("video_downBegin ------- (" + video + ")"+"---img_id="+ img.getImg_id());
                        execute(video, img.getImg_id());
                    }

                } catch (Exception e) {
                    // A failure for one image is printed and the loop continues with the next
                    // image.
                    e.printStackTrace();
                }

            }
            // shutdown lets already submitted tasks finish but accepts no new ones; the stop
            // watcher is given this service.
            executorService.shutdown();
            DownLoadStopWatcher stopWatcher = new DownLoadStopWatcher(this);
            stopWatcher.start();

        }
    }

    /**
     * Seen URLs are answered without a new download: success and failure are replayed into
     * multiMessage for this img_id, and a loading URL queues the img_id. A new URL is marked
     * LOADING, its length is fetched, and it is then resumed or started fresh.
     */
    public void execute(final String url, final String img_id) throws Exception {
        boolean containsexecute = executemap.containsKey(url);
        HaokanLog.xi("url ------- (" + url + "),executemap.containsKey:"+containsexecute+",size:"+executemap.size()+"img_id="+ img_id);

        if (containsexecute) {
            int loadstatus = executemap.get(url);
            if (loadstatus == LOAD_SUCCESS) {
                HaokanLog.xe("url ------- (" + url + "),loadstatus:LOAD_SUCCESS,"+"img_id="+ img_id);
                DownMessage message = new DownMessage();
                message.setPath(url);
                message.setDown_status(MultiThreadDownload.DOWN_SUCCESS);
                // The length is requested from the server again for the replayed message.
                message.setLength(getLoadLength(url));
                message.setImg_id(img_id);
                multiMessage(message, url, MultiThreadDownload.DOWN_SUCCESS);
                return;
            } else if (loadstatus == LOADING) {
                HaokanLog.xe("url ------- (" + url + "),loadstatus:LOADING:"+"img_id="+ img_id);
                // The re-check under the waitmap lock pairs with setDownMessage, which drains
                // waiters and sets the final status under the same lock; if the status changed in
                // between, the recursive call below handles the new status instead of queuing a
                // waiter that nobody would drain.
                synchronized (waitmap) {
                    if (executemap.get(url) == LOADING) {
                        ArrayList<String> arrayList = waitmap.get(url);
                        if (arrayList == null)
                            arrayList = new ArrayList<String>();
                        arrayList.add(img_id);
                        waitmap.put(url, arrayList);
                        return;
                    }
                }
                execute(url, img_id);
                return;
            } else {
                HaokanLog.xe("url ------- (" + url + "),loadstatus:LOAD_FAIL,"+"img_id="+ img_id);
                DownMessage message = new DownMessage();
                message.setPath(url);
                message.setDown_status(MultiThreadDownload.DOWN_FAIL);
                message.setLength(0);
                message.setImg_id(img_id);
                multiMessage(message, url, MultiThreadDownload.DOWN_FAIL);
                return;
            }
        } else {
            executemap.put(url, LOADING);
        }

        int length;
        try {
            length = getLoadLength(url);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed length request goes through setDownMessage, so waiters and the URL's status
            // are updated as well.
            DownMessage fail = new DownMessage();
            fail.setPath(url);
            fail.setDown_status(MultiThreadDownload.DOWN_FAIL);
            fail.setLength(0);
            fail.setImg_id(img_id);
            setDownMessage(fail);
            return;
        }
        if (isNeedGoon(url)) {
            HaokanLog.xi("goonDown ------- (" + url + "),length="+length+"img_id="+ img_id);
            goonDown(img_id, url, length);
        } else {
            HaokanLog.xi("normalDown ------- (" + url + "),length="+length+"img_id="+ img_id);
            normalDown(img_id, url, length);
        }
    }

    /**
     * Returns the Content-Length of a GET with a 5 s connect timeout, 0 for any response code
     * other than 200, and -1 when the server sends no length.
     */
    public int getLoadLength(String url) throws MalformedURLException,
            IOException, ProtocolException {
        URL strurl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) strurl.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        int length = 0;
        // 相应成功
        if (conn.getResponseCode() == 200) {
            // 下载文件的总大小
            length = conn.getContentLength();
        }
        conn.disconnect();
        return length;
    }

    /**
     * Resume is allowed only when the local file exists and its size equals the sum of recorded
     * per-thread progress and is not zero, e.g. a 3000-byte file with records of 1000 and 2000. In
     * every other case the records and the file are deleted so the download restarts.
     */
    public boolean isNeedGoon(String url) throws IOException {
        String url_local = getUrl_local(url);
        File file = new File(url_local);

        List<DownInfo> list = DownInfoDaoImpl.getInstance(context).getInfo(url);
        if (file.isFile() && list != null) {
            long firstlength = file.length();
            long temp = 0;
            for (DownInfo info : list) {
                temp += info.getDown_progress();
            }
            HaokanLog.xi("判断（"+url+"）是否可以断点，已经下载length=" + firstlength + ",记录的size="
                    + temp + ",info.size="+list.size());
            if(firstlength==temp&&firstlength!=0){
                return true;

            }
        }
        DownInfoDaoImpl.getInstance(context).delete(url);
        file.delete();
        return false;
    }

    /**
     * Forwards the result to every img_id waiting on the URL, sets the URL's final status, then
     * passes the original message on.
     */
    final void setDownMessage(DownMessage message) {
        String path = message.getPath();
        int down_status = message.getDown_status();
        int length = message.getLength();
        String img_id = message.getImg_id();
        boolean containsexecute = executemap.containsKey(path);
        HaokanLog.xi("server----" + "path:" + path + ",down_status="
                + down_status + ",length=" + length + ",containsexecute="
                + containsexecute +",size:"+executemap.size()+"img_id="+ img_id);
        if (containsexecute) {
            Integer loadstatus = executemap.get(path);
            // Draining and updating the status while holding this lock keeps execute from queuing
            // an img_id after the drain but before the status change.
            synchronized (waitmap) {
                if (waitmap.containsKey(path)) {
                    ArrayList<String> wait = waitmap.get(path);
                    for (String waitimg : wait) {
                        HaokanLog.xi("处理等待的队列：" + waitimg);
                        DownMessage message2 = new DownMessage();
                        message2.setDown_status(down_status);
                        message2.setImg_id(waitimg);
                        message2.setLength(length);
                        message2.setPath(path);
                        multiMessage(message2, path, down_status);
                    }
                    HaokanLog.xi("处理等待的队列(完毕)：" + message.getImg_id());
                }
                if (down_status == MultiThreadDownload.DOWN_SUCCESS) {
                    executemap.put(path, LOAD_SUCCESS);
                } else {
                    executemap.put(path, LOAD_FAIL);
                }
            }


        }
        // The original requester is reported after the waiters, whether or not the URL was
        // tracked.
        multiMessage(message, path, down_status);
    }


    // 普通下载(如果支持多线程就开启多线程)
    public void normalDown(String img_id, String url, int length)
            throws IOException, FileNotFoundException {
        MultiThreadDownload[] threads = new MultiThreadDownload[ThreadNum];

        // 设置每个线程的下载量
        long block = (length % ThreadNum) == 0 ? length / ThreadNum : length
                / ThreadNum + 1;

        long start = 0;

        long end = 0;

        String title = getUrl_local(url);
        File file = new File(title);
        file.createNewFile();
        // Readable by everyone, writable by the owner only.
        file.setReadable(true, false);
        file.setWritable(true, true);

        HaokanLog.xi("normalDown ------- (" + url + "),block="+block+"img_id="+ img_id);
        for (int threadID = 0; threadID < ThreadNum; threadID++) {
            // 不是整倍数
            if (end == ThreadNum - 1) {
                end = length;
            } else {
                end = (threadID + 1) * block;
            }
            HaokanLog.xi("创建线程----MultiThreadDownload，img_id="
                    + img_id + ",url_img=" + url);
            // 创建线程
            start = threadID * block;
            threads[threadID] = new MultiThreadDownload(context, threadID,
                    title, start, end, url, 0, new DownMessageListener(this));

            threads[threadID].setLength(length);
            threads[threadID].setImg_id(img_id);
            DownInfoDaoImpl.getInstance(context).saveInfo(threadID, url, start,
                    end, 0L, 0);

            // 加入executorService线程池
            executorService.submit(threads[threadID]);
        }
    }

    /**
     * URL to the statuses appended so far by its range tasks when ThreadNum is above 1.
     */
    Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Combines per-thread statuses for a URL and calls doMessage once they are settled. With
     * ThreadNum 1 the map is never written, so each status alone decides success or failure. With
     * ThreadNum 3, the first status is stored and the second is appended; at three characters,
     * "111" counts as success and anything else as failure.
     */
    public void multiMessage(final DownMessage message, final String path,
                             int down_status) {
        HaokanLog.xi("server-(" + message.getImg_id() + ")---" + "path:" + path
                        + ",down_status=" + down_status);
        // 1.使用map集合封装文件名和其计数 2.每个文件名下的个位数之和如果等于对应的ThreadNum则判断下载结果是否成功
        if (ThreadNum == 1 || map.containsKey(path)) {
            String downnum = map.get(path);
            // A URL whose stored statuses already spell success is reported as a success for any
            // later message.
            if (SuceessThread.equals(downnum)) {
                HaokanLog.xi("server----已经下载成功:" + path + ",downnum=" + downnum);
                doMessage(message, true);
                return;
            }
            if (downnum == null)
                downnum = "";
            downnum += down_status;
            if (SuceessThread.equals(downnum)) {
                HaokanLog.xi("server----下载成功:" + path + ",downnum=" + downnum);
                doMessage(message, true);
            } else if (downnum.length() == ThreadNum) {
                HaokanLog.xe("server----下载失败:" + path + ",downnum=" + downnum);
                doMessage(message, false);
            } else {
                HaokanLog.xi("server----下载继续:" + path + ",downnum=" + downnum);
                map.put(path, downnum);
            }
        } else {
            map.put(path, String.valueOf(down_status));
        }
    }

    protected void doFail() {
    }

    /**
     * Serialised on this service. It appends '1' or '0' for the reporting resource to the image's
     * temp string and writes the result to the database. When temp reaches the sign's length, it
     * reports what=2 with arg1 3 on a match and 4 otherwise. E.g. with sign "11", a good image
     * gives "1" and no report, and good music then gives "11" and arg1 3. A failed image check
     * gives "0", then "01" and arg1 4.
     */
    protected void doMessage(final DownMessage message, boolean success) {
        synchronized (this) {
            try {
                String img_id = message.getImg_id();
                String sign = cgmap.get(img_id);

                String temp = tempmap.get(img_id);
                if (temp == null) {
                    temp = "";
                }
                Integer type = allmap.get(message.getPath());

                HaokanLog.xi("doMessage(begin)----img_id"+ img_id + ",成功标志：" + sign + ",tempsign=" + temp + ",图音视=" + type);

                // Once temp equals the sign, later messages leave it unchanged.
                if(temp.length() != sign.length() || !sign.equals(temp)){
                    if (success) {
                        temp += "1";
                        boolean isup = false;
                        if (type != null) {
                            switch (type) {
                                case 1:
                                    // An image counts only if it decodes and its size equals the
                                    // reported length; otherwise its '1' is turned into '0'.
                                    boolean checkimg = checkImg(
                                            message.getPath(), message.getLength());
                                    boolean isdowned = false;
                                    if (temp.length() == sign.length()
                                            && sign.equals(temp)) {
                                        isdowned = true;
                                    }
                                    HaokanLog.xi("校验图片（" + message.getPath() + "）"
                                                    + (checkimg ? 1 : 0) + ",length="
                                                    + message.getLength() + ",mainstatus="
                                                    + (isdowned ? 1 : 0));
                                    if (!checkimg) {
                                        // 失败的话,同时也要改变符号
                                        if (isdowned)
                                            isdowned = false;
                                        temp = temp.substring(0, temp.length() - 1)
                                                + "0";

                                    }
                                    // The two flags after the type are the per-resource result and
                                    // a flag that is set only when this success completes every
                                    // resource of the image.
                                    ImgsDaoImpl.getIntance(context)
                                            .updateDownStatus(img_id,
                                                    getUrl_local(message.getPath()), TYPE_IMG,
                                                    checkimg ? 1 : 0,
                                                    isdowned ? 1 : 0);
                                    break;
                                case 2:
                                    isup = false;
                                    if (temp.length() == sign.length() && sign.equals(temp)) {
                                        isup = true;
                                    }
                                    ImgsDaoImpl.getIntance(context)
                                            .updateDownStatus(img_id,
                                                    getUrl_local(message.getPath()), TYPE_MUSIC, 1,
                                                    isup ? 1 : 0);
                                    break;
                                case 3:
                                    isup = false;
                                    if (temp.length() == sign.length() && sign.equals(temp)) {
                                        isup = true;
                                    }
                                    ImgsDaoImpl.getIntance(context)
                                            .updateDownStatus(img_id,
                                                    getUrl_local(message.getPath()), TYPE_VIDEO, 1,
                                                    isup ? 1 : 0);
                                    break;
                            }
                        }

                    } else {
                        temp += "0";
                        if (type != null) {
                            switch (type) {
                                case 1:
                                    ImgsDaoImpl.getIntance(context)
                                            .updateDownStatus(img_id,
                                                    getUrl_local(message.getPath()), TYPE_IMG, 0, 0);
                                    break;
                                case 2:
                                    ImgsDaoImpl.getIntance(context)
                                            .updateDownStatus(img_id,
                                                    getUrl_local(message.getPath()), TYPE_MUSIC, 0, 0);
                                    break;
                                case 3:
                                    ImgsDaoImpl.getIntance(context)
                                            .updateDownStatus(img_id,
                                                    getUrl_local(message.getPath()), TYPE_VIDEO, 0, 0);
                                    break;
                            }
                        }
                    }
                }

                tempmap.put(img_id, temp);

                HaokanLog.xi("doMessage(after)----img_id"+ img_id + ",成功标志：" + sign + ",tempsign=" + temp);
                if (temp.length() == sign.length() && sign.equals(temp)) {
                    message(2, 3, 0, img_id);
                } else if (temp.length() == sign.length()) {
                    message(2, 4, 0, img_id);
                }
            } catch (Exception e) {
                // Any exception, including the null sign of an img_id that downBegin did not set
                // up, is printed and swallowed.
                e.printStackTrace();
            }
        }
    }

    final void message(int what, int arg1, int count, Object data) {
        // Without a listener the report is dropped.
        if (mDownListener != null) {
            mDownListener.DownLoadComplete(what, arg1, count, data);
        }
    }

    /**
     * Replays the recorded ranges of a resumed URL. Ranges already marked complete report success
     * at once through setDownMessage; the others are resubmitted with their saved start and end
     * and a DownMessageRelayListener.
     */
    public void goonDown(String img_id, String url, int length)
            throws Exception {
        List<DownInfo> list = DownInfoDaoImpl.getInstance(context).getInfo(url);
        String title = getUrl_local(url);

        for (DownInfo info : list) {
            int down_status = info.getDown_status();
            if (down_status == 1) {
                DownMessage success = new DownMessage();
                success.setPath(url);
                success.setDown_status(MultiThreadDownload.DOWN_SUCCESS);
                success.setLength(length);
                success.setImg_id(img_id);
                setDownMessage(success);
            } else {
                MultiThreadDownload thread = new MultiThreadDownload(context,
                        info.getThread_id(), title, info.getStart(),
                        info.getEnd(), url, 0, new DownMessageRelayListener(
                        this));
                thread.setLength(length);
                thread.setImg_id(img_id);
                executorService.submit(thread);
            }
        }
    }

    /**
     * Builds the local path from the last URL segment. With the suffix setting on, the first
     * word.word match is used, so ".../a/pic_01.jpg?x=1" gives "pic_01.jpg"; with it off, the
     * first run of word characters, "pic_01". An exception, such as from a null URL, falls back to
     * a time-based name.
     */
    public String getUrl_local(String url) {
        String name = null;
        try {
            String substring = url.substring(url.lastIndexOf("/") + 1);
            Pattern compile = Pattern
                    .compile(Settings.DOWN_IMAGE_SUFFIX ? "\\w+\\.\\w+" : "\\w+");
            Matcher matcher = compile.matcher(substring);
            if (matcher.find()) {
                name = matcher.group();
            } else {
                // The fallback name is based on a hash of the URL, with ".jpg" when the suffix
                // setting is on.
                name = Settings.DOWN_IMAGE_SUFFIX ? Integer.toHexString(url.hashCode())
                        + ".jpg" : Integer.toHexString(url.hashCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            name = Settings.DOWN_IMAGE_SUFFIX ? System.currentTimeMillis()
                    + ".jpg" : System.currentTimeMillis() + "";
        }
        // Outside the exception fallback, the same URL always yields the same path, which lets
        // execute, isNeedGoon and checkImg find the same file.
        return down_path + name;
    }

    /**
     * Decodes at 1/32 scale only to confirm that the file is a readable image, recycles the bitmap
     * at once, and then requires the file size to equal length, so a length of -1 from
     * getLoadLength never passes.
     */
    public boolean checkImg(String path, int length) {
        String url_local = getUrl_local(path);
        Bitmap bm = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 32;
            bm = BitmapFactory.decodeFile(url_local, options);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (bm != null) {
            if (!bm.isRecycled()) {
                bm.recycle();
            }
            File file = new File(url_local);
            if (file.isFile() && file.length() == length) {
                return true;
            }
        }
        return false;
    }


}
