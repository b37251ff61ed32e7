package com.dorrivik.baiyiduo.ui.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baiyiduo.ui.act.MainActivity;
import com.dorrivik.baiyiduo.ui.fragment.chat.MyInputView;
import com.dorrivik.baiyiduo.ui.fragment.push.PushVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.user.CertificationJobsTest;
import com.dorrivik.baiyiduo.ui.fragment.user.UserVideoFra;
import com.dorrivik.baiyiduo.ui.fragment.video.adapter.Tiktok2Adapter;
import com.dorrivik.baselibrary.act.NaviActivity;
import com.dorrivik.server.StandInServer;
import com.dorrivik.server.Store;
import com.dueeeke.videoplayer.player.VideoView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Short videos, through the app's own screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /** The 视频 tab shows the recommended feed, newest first, records the view, and holds the 关注 and 我的 pages. */
    @Test
    public void videoTabShowsRecommendedFeed() {
        AppTestSupport.signIn("2", "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        click(main.getWindow().getDecorView(), "视频");
        AppTestSupport.settle();
        List<String> texts = AppTestSupport.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("玄武湖边的绣球"));
        assertEquals(1, server.store.where("videoViews", "uid", "2").size());
        // 关注 lists the followed creator, 我的 the viewer's own profile.
        assertTrue(texts.toString(), texts.contains("花农小李") && texts.contains("园艺王"));
    }

    /** The owner sees their works with counts and hides one; it leaves the works and counts as hidden. */
    @Test
    public void ownerHidesAWorkInTheVideoSpace() {
        AppTestSupport.signIn("1", "13800000001");
        NaviActivity act = AppTestSupport.open(UserVideoFra.class, uid("1"));
        View root = act.getWindow().getDecorView();
        List<String> texts = AppTestSupport.texts(root);
        assertTrue(texts.toString(), texts.contains("花农小李") && texts.contains("作品2") && texts.contains("隐藏0"));
        click(root, "隐藏");
        AppTestSupport.settle();
        assertEquals("1", Store.text(server.store.first("videos", "id", "3"), "isHide"));
        assertTrue(AppTestSupport.texts(root).contains("隐藏1"));
    }

    /** A grid video opens the full-screen list, whose shown video the viewer likes. */
    @Test
    public void gridOpensFullScreenListThatLikes() {
        AppTestSupport.signIn("1", "13800000001");
        Tiktok2Adapter.ViewHolder page = page(playFirstVideoOf("2"), 0);
        String id = shownVideoId(page);
        assertEquals("0", page.tvAttenNum.getText().toString());
        page.ivAttendVideo.performClick();
        AppTestSupport.settle();
        assertEquals("1", page.tvAttenNum.getText().toString());
        assertEquals("1", Store.text(server.store.where("videoGives", "videoId", id).get(0), "uid"));
    }

    /** From the full-screen page, a comment is posted, then answered; the reply sits under it. */
    @Test
    public void commentsAndRepliesOnAVideo() {
        AppTestSupport.signIn("1", "13800000001");
        TiktokPlayAct play = playFirstVideoOf("2");
        Tiktok2Adapter.ViewHolder page = page(play, 0);
        page.tvCommNum.performClick();
        AppTestSupport.settle();
        View dialog = play.getSupportFragmentManager().findFragmentByTag("Menu").getView();
        MyInputView input = dialog.findViewById(R.id.et_input);
        input.mTextInput.setText("好看");
        dialog.findViewById(R.id.tvComment).performClick();
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(dialog).contains("1 条评论"));
        assertEquals("1", page.tvCommNum.getText().toString());
        click(dialog, "好看");
        input.mTextInput.setText("谢谢");
        dialog.findViewById(R.id.tvComment).performClick();
        AppTestSupport.settle();
        List<String> texts = AppTestSupport.texts(dialog);
        assertTrue(texts.toString(), texts.contains("2 条评论") && texts.indexOf("谢谢") > texts.indexOf("好看"));
        Map<String, Object> first = server.store.where("videoEvals", "content", "好看").get(0);
        assertEquals(first.get("id"), server.store.where("videoEvals", "content", "谢谢").get(0).get("rootId"));
    }

    /** A comment posted on a later video of the 推荐 feed counts on that video's page. */
    @Test
    public void commentOnALaterFeedVideoCountsOnItsPage() {
        List<Map<String, Object>> videos = server.store.rows("videos");
        List<Map<String, Object>> seeds = new ArrayList<>(videos);
        List<Map<String, Object>> evals = server.store.rows("videoEvals");
        List<Map<String, Object>> seedEvals = new ArrayList<>(evals);
        ActivityController<MainActivity> controller = null;
        try {
            // six newer videos: jumping to page 5 adds it before page 4, out of position order
            for (int i = 0; i < 6; i++) {
                Map<String, Object> video = new HashMap<>();
                video.put("uid", "2");
                video.put("content", "新视频" + i);
                video.put("videoUrl", "");
                video.put("date", "2024-06-01 10:00:00");
                server.store.insert("videos", video);
            }
            AppTestSupport.signIn("1", "13800000001");
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            AppTestSupport.settle();
            click(main.getWindow().getDecorView(), "视频");
            AppTestSupport.settle();
            ((ViewPager) main.findViewById(R.id.vvp)).setCurrentItem(5);
            AppTestSupport.settle();
            page(main, 5).tvCommNum.performClick();
            AppTestSupport.settle();
            View dialog = main.getSupportFragmentManager().findFragmentByTag("Menu").getView();
            ((MyInputView) dialog.findViewById(R.id.et_input)).mTextInput.setText("拍得真好");
            dialog.findViewById(R.id.tvComment).performClick();
            AppTestSupport.settle();
            assertEquals("1", page(main, 5).tvCommNum.getText().toString());
        } finally {
            // the feed must not hear later tests' events
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            videos.clear();
            videos.addAll(seeds);
            // the ids of the videos above come back for later videos, so their comments go too
            evals.clear();
            evals.addAll(seedEvals);
        }
    }

    /** Another user's home page lists their videos as soon as it opens. */
    @Test
    public void userHomeListsTheVideosOnOpening() {
        NaviActivity home = AppTestSupport.open(OtherHomeFra.class, uid("2"));
        List<String> texts = AppTestSupport.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("玄武湖边的绣球"));
    }

    /** Another's video is reported from the more sheet; a reason is required first. */
    @Test
    public void reportsAVideoFromTheMoreSheet() {
        AppTestSupport.signIn("1", "13800000001");
        TiktokPlayAct play = playFirstVideoOf("2");
        String id = shownVideoId(page(play, 0));
        page(play, 0).tvShareNum.performClick();
        AppTestSupport.settle();
        click(play.getSupportFragmentManager().findFragmentByTag("Menu").getView(), "举报");
        NaviActivity report = Robolectric.buildActivity(NaviActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        View root = report.getWindow().getDecorView();
        ((EditText) report.findViewById(R.id.etDetail)).setText("夸大效果");
        click(root, "提交");
        assertEquals("请选择举报原因", AppTestSupport.lastToast());
        click(root, "虚假宣传");
        click(root, "提交");
        AppTestSupport.settle();
        assertEquals("举报成功！", AppTestSupport.lastToast());
        Map<String, Object> row = server.store.where("reports", "kind", "video").get(0);
        assertEquals(id + "|虚假宣传|夸大效果", row.get("targetId") + "|" + row.get("title") + "|" + row.get("content"));
    }

    /** On one's own video the sheet offers 删除 instead; confirming removes the video. */
    @Test
    public void ownerDeletesAVideoFromTheMoreSheet() {
        String id = newVideoOf3();
        TiktokPlayAct play = playFirstVideoOf("3");
        page(play, 0).tvMore.performClick();
        AppTestSupport.settle();
        click(play.getSupportFragmentManager().findFragmentByTag("Menu").getView(), "删除");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTestSupport.settle();
        assertNull(server.store.first("videos", "id", id));
    }

    /** The owner deletes the newest video straight from a short 推荐 feed, which reloads without it. */
    @Test
    public void ownerDeletesAVideoFromTheRecommendedFeed() {
        List<Map<String, Object>> videos = server.store.rows("videos");
        List<Map<String, Object>> seeds = new ArrayList<>(videos);
        // one other video: the reload holds fewer videos than the pager holds pages
        videos.removeIf(video -> !"4".equals(video.get("id")));
        try {
            String id = newVideoOf3();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppTestSupport.settle();
            click(main.getWindow().getDecorView(), "视频");
            AppTestSupport.settle();
            page(main, 0).tvMore.performClick();
            AppTestSupport.settle();
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            AppTestSupport.settle();
            assertNull(server.store.first("videos", "id", id));
            assertTrue(AppTestSupport.texts(main.getWindow().getDecorView()).contains("玄武湖边的绣球"));
        } finally {
            videos.clear();
            videos.addAll(seeds);
        }
    }

    /** Leaving the full-screen list within half a second of its video being picked, the video stays stopped. */
    @Test
    public void leavingTheFullScreenListAtOnceLeavesItsVideoStopped() {
        Map<String, Object> video = server.store.first("videos", "id", newVideoOf3());
        video.put("videoUrl", server.host + "/files/clip.mp4");
        try {
            ActivityController<TiktokPlayAct> play = playingFirstVideoOf("3");
            play.get().finish();
            play.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(play.get().mVideoView.isPlaying());
        } finally {
            server.store.rows("videos").remove(video);
        }
    }

    /** A video paused on leaving the full-screen list plays again on coming back, however soon. */
    @Test
    public void videoPlaysAgainOnComingBackToTheFullScreenList() {
        Map<String, Object> video = server.store.first("videos", "id", newVideoOf3());
        video.put("videoUrl", server.host + "/files/clip.mp4");
        try {
            ActivityController<TiktokPlayAct> play = playingFirstVideoOf("3");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            play.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(play.get().mVideoView.isPlaying());
            play.restart().resume();
            assertTrue(play.get().mVideoView.isPlaying());
            // back within half a second: the pause put off on leaving does not come after
            play.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(play.get().mVideoView.isPlaying());
        } finally {
            server.store.rows("videos").remove(video);
        }
    }

    /** Leaving the app within half a second of the 推荐 feed picking a video, the video does not start behind it. */
    @Test
    public void feedVideoDoesNotStartOnceTheAppIsLeft() {
        Map<String, Object> video = server.store.first("videos", "id", newVideoOf3());
        video.put("videoUrl", server.host + "/files/clip.mp4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            AppTestSupport.settle();
            click(main.getWindow().getDecorView(), "视频");
            AppTestSupport.settle();
            VideoView player = (VideoView) page(main, 0).mPlayerContainer.getChildAt(0);
            controller.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(player.isPlaying());
        } finally {
            // the feed must not hear later tests' events
            controller.destroy();
            server.store.rows("videos").remove(video);
        }
    }

    /** A new video of seed user 3, who is signed in: the newest of the feed. */
    private String newVideoOf3() {
        Map<String, Object> video = new HashMap<>();
        video.put("uid", "3");
        video.put("content", "客服的测试视频");
        video.put("videoUrl", "");
        video.put("date", "2024-06-01 10:00:00");
        AppTestSupport.signIn("3", "13800000003");
        return (String) server.store.insert("videos", video).get("id");
    }

    /** The picked clip is uploaded, a text is required, and publishing saves the video with the uploaded address. */
    @Test
    public void publishesAPickedVideo() throws Exception {
        AppTestSupport.signIn("2", "13800000002");
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Bundle bundle = new Bundle();
        bundle.putString("url", clip.getPath());
        NaviActivity push = AppTestSupport.open(PushVideoFra.class, bundle);
        push.findViewById(R.id.tvPush).performClick();
        assertEquals("请输入动态内容", AppTestSupport.lastToast());
        ((EditText) push.findViewById(R.id.etContent)).setText("新上的多肉");
        push.findViewById(R.id.tvPush).performClick();
        AppTestSupport.settle();
        assertEquals("发布成功！", AppTestSupport.lastToast());
        Map<String, Object> video = server.store.where("videos", "content", "新上的多肉").get(0);
        assertEquals("2", video.get("uid"));
        assertTrue(Store.text(video, "videoUrl").startsWith(server.host + "/files/"));
    }

    /** A keyword typed in the video search lists the videos whose text or author matches it. */
    @Test
    public void findsVideosByKeyword() {
        NaviActivity hint = AppTestSupport.open(VideoSeachHintFra.class, null);
        ((EditText) hint.findViewById(R.id.etKeyWord)).setText("月季");
        hint.findViewById(R.id.tvDo).performClick();
        NaviActivity result = Robolectric.buildActivity(NaviActivity.class, shadowOf(hint).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        List<String> texts = AppTestSupport.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("月季换盆") && !texts.contains("玄武湖边的绣球"));
    }

    /** The area feed keeps to the place given: a city's videos, not another province's. */
    @Test
    public void areaFeedKeepsToThePlace() {
        Bundle place = new Bundle();
        place.putString("sprovince", "江苏省");
        place.putString("scity", "南京市");
        NaviActivity area = AppTestSupport.open(LocationVideoFra.class, place);
        List<String> texts = AppTestSupport.texts(area.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("玄武湖边的绣球") && !texts.contains("月季花开满园"));
    }

    /** Photos picked for a goods report are compressed off the main thread, then uploaded into the grid. */
    @Test
    public void reportPhotosAreCompressedOffTheMainThread() throws Exception {
        AppTestSupport.signIn("1", "13800000001");
        Bundle goods = new Bundle();
        goods.putString("prodId", "1");
        NaviActivity report = AppTestSupport.open(VideoReportFra.class, goods);
        LocalMedia photo = new LocalMedia();
        photo.setRealPath(CertificationJobsTest.qrPhoto("花").getPath());
        photo.setMimeType("image/png");
        int kept = keptFiles();
        report.getSupportFragmentManager().getFragments().get(0).onActivityResult(0, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        // the pick returns at once; the compressed photo is sent only when the main thread runs again
        Thread.sleep(1000);
        assertEquals(kept, keptFiles());
        AppTestSupport.settle();
        assertEquals(kept + 1, keptFiles());
        assertEquals(2, ((RecyclerView) report.findViewById(R.id.rvImages)).getAdapter().getItemCount());
    }

    /** How many files the stand-in has been sent so far. */
    private int keptFiles() {
        int n = 0;
        while (server.kept(server.host + "/files/" + n + "/file") != null) {
            n++;
        }
        return n;
    }

    /** A visitor follows straight away; unfollowing asks first and only then takes the follow back. */
    @Test
    public void visitorFollowsAndUnfollowsAfterConfirming() {
        AppTestSupport.signIn("3", "13800000003");
        NaviActivity space = AppTestSupport.open(UserVideoFra.class, uid("1"));
        TextView attend = space.findViewById(R.id.tvAttend);
        assertEquals("+关注", attend.getText().toString());
        attend.performClick();
        AppTestSupport.settle();
        assertEquals("已关注", attend.getText().toString());
        assertTrue(followsUser1());
        attend.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTestSupport.settle();
        assertEquals("+关注", attend.getText().toString());
        assertFalse(followsUser1());
    }

    private boolean followsUser1() {
        for (Map<String, Object> follow : server.store.where("follows", "uid", "3")) {
            if ("1".equals(Store.text(follow, "did"))) {
                return true;
            }
        }
        return false;
    }

    /** An empty comment is refused on the screen and nothing is sent. */
    @Test
    public void emptyCommentIsRefused() {
        AppTestSupport.signIn("3", "13800000003");
        TiktokPlayAct play = playFirstVideoOf("1");
        page(play, 0).tvCommNum.performClick();
        AppTestSupport.settle();
        play.getSupportFragmentManager().findFragmentByTag("Menu").getView().findViewById(R.id.tvComment).performClick();
        AppTestSupport.settle();
        assertEquals("请输入评论内容！", AppTestSupport.lastToast());
        assertTrue(server.store.where("videoEvals", "uid", "3").isEmpty());
    }

    /** Opens the user's video space and, from its first work, the full-screen list. */
    static TiktokPlayAct playFirstVideoOf(String uid) {
        return playingFirstVideoOf(uid).get();
    }

    /** The same, with the controller that leads the screen through its lifecycle. */
    static ActivityController<TiktokPlayAct> playingFirstVideoOf(String uid) {
        NaviActivity space = AppTestSupport.open(UserVideoFra.class, uid(uid));
        RecyclerView grid = space.findViewById(R.id.recyclerView);
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(space).getNextStartedActivity();
        ActivityController<TiktokPlayAct> play = Robolectric.buildActivity(TiktokPlayAct.class, intent).setup();
        AppTestSupport.settle();
        return play;
    }

    String shownVideoId(Tiktok2Adapter.ViewHolder page) {
        return Store.text(server.store.first("videos", "content", page.tvIntroduction.getText().toString()), "id");
    }

    static Bundle uid(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        return bundle;
    }

    /** The page of the vertical pager that shows the given position. */
    static Tiktok2Adapter.ViewHolder page(android.app.Activity activity, int position) {
        ViewGroup pager = activity.findViewById(R.id.vvp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Tiktok2Adapter.ViewHolder holder = (Tiktok2Adapter.ViewHolder) pager.getChildAt(i).getTag();
            if (holder.mPosition == position) {
                return holder;
            }
        }
        throw new AssertionError("no page at " + position);
    }

    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
