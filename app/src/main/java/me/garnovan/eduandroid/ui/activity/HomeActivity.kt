/*
 * Holds the app's four main screens. initView adds one bottom navigation item per entry of tabs,
 * using its list index as both item id and order, and backs the pager with an adapter that makes
 * each fragment from the same list. Selecting an item sets the pager's current page to the item
 * id, which works because ids and pager positions are the same indexes.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Menu

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.allusiontech.ydt.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.widget.layout.NoScrollViewPager

import app.base.BaseActivity
import app.classroom.detail.MyCourseFragment
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.ui.fragment.HomeCourseListFragment
import me.garnovan.eduandroid.ui.fragment.HomeFragment
import me.garnovan.eduandroid.ui.fragment.MeFragment

/**
 * Home: the tabs "home", "courses", "my courses" and "me" in a pager that only the bottom navigation turns.
 */
class HomeActivity : BaseActivity() {

    private val pager: NoScrollViewPager by lazy { findViewById(R.id.vp_home_pager) }
    private val navigation: BottomNavigationView by lazy { findViewById(R.id.bv_home_navigation) }

    /** Title and maker of each tab, in order. */
    private val tabs: List<Pair<String, () -> Fragment>> = listOf(
            "首页" to { HomeFragment.newInstance() },
            "课程" to { HomeCourseListFragment.newInstance() },
            "我的课程" to { MyCourseFragment.newInstance() },
            "我的" to { MeFragment() })

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun initView() {
        // Item id equals list index equals pager position; the selection listener relies on this.
        tabs.forEachIndexed { index, tab -> navigation.menu.add(Menu.NONE, index, index, tab.first) }
        // Keeps all four pages alive instead of destroying them off screen.
        pager.offscreenPageLimit = tabs.size
        // With this behaviour only the visible page reaches the resumed state; the others stay
        // started.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position yet, so each maker normally runs once per screen.
            override fun getItem(position: Int): Fragment = tabs[position].second()

            override fun getCount(): Int = tabs.size
        }
        navigation.setOnNavigationItemSelectedListener { item ->
            pager.currentItem = item.itemId
            // Returning true lets the navigation view show the tapped item as selected.
            true
        }
    }

    companion object {
        @DebugLog
        fun start(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
