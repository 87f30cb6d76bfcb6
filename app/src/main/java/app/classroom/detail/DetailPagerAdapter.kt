/*
 * Serves ready-made fragments and their tab titles to a ViewPager. The current tab is the only one
 * resumed, so a tab's initData runs when it is first shown.
 */
package app.classroom.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The tabs of a detail screen: one fragment and title each; only the shown tab is resumed (and loads). */
class DetailPagerAdapter(manager: FragmentManager, private val pages: List<Fragment>, private val titles: Array<String>) :
    FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages.size

    /**
     * The caller's fragments are returned as they are. titles needs at least as many entries as
     * pages, since getCount is based on pages alone.
     */
    override fun getItem(position: Int): Fragment = pages[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
