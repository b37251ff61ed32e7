package com.dorrivik.baiyiduo.ui.fragment.hyzx;

import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.follow;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.shown;
import static com.dorrivik.baiyiduo.ui.fragment.BoardScreens.tapRow;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.dorrivik.baiyiduo.AppTestSupport;
import com.dorrivik.baiyiduo.R;
import com.dorrivik.baselibrary.act.NaviActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Read industry news: by category, by keyword, and one article. */
@RunWith(RobolectricTestRunner.class)
public class ZixunJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @Test
    public void readsNewsByCategoryAndOpensAnArticle() {
        NaviActivity news = AppTestSupport.open(HangyeZixunFra.class, null);
        List<String> texts = shown(news);
        assertTrue(texts.toString(), texts.contains("春季花木交易会开幕"));
        TabLayout tabs = news.findViewById(R.id.tabLayout);
        // The tab at index 2 holds a category that does not include the first article, and settle
        // lets that list load before it is read.
        tabs.getTabAt(2).select();
        AppTestSupport.settle();
        texts = shown(news);
        assertFalse(texts.toString(), texts.contains("春季花木交易会开幕"));
        tapRow(news, "月季冬季修剪要点");
        // Tapping the row starts the article screen, and follow opens it so its texts can be read.
        texts = shown(follow(news));
        assertTrue(texts.toString(), texts.contains("月季冬季修剪要点"));
        // "浏览4" is the view count the detail page shows for the seeded article.
        assertTrue(texts.toString(), texts.contains("浏览4"));
    }

    @Test
    public void searchesNewsByKeyword() {
        // The search screen takes its keyword from the "keyWord" argument rather than from typing,
        // so only the matching article is expected.
        Bundle args = new Bundle();
        args.putString("keyWord", "交易会");
        List<String> texts = shown(AppTestSupport.open(ZixunSearchFra.class, args));
        assertTrue(texts.toString(), texts.contains("春季花木交易会开幕"));
        assertFalse(texts.toString(), texts.contains("月季冬季修剪要点"));
    }
}
