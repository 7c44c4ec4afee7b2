/*
 * Provides a fixed three-page ViewPager of PhotoBaseFragment pages: ID front, ID back and selfie.
 * All three pages are built with the same mandatory-type string. getItem hands out these prebuilt
 * fragments, and instantiateItem swaps in whichever instance the FragmentManager actually
 * attaches. clearActiveCamera therefore acts on the live pages.
 */
package com.evnovel.evnovel.ui.paperless.form.photo

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evnovel.evnovel.ui.paperless.form.photo.intro.PhotoBaseFragment
import java.util.HashMap

class PhotoPagerAdapter(fm: FragmentManager, oaMandatoryType: String?) :
        FragmentPagerAdapter(fm) {

    private val logTag: String = PhotoPagerAdapter::class.java.simpleName
    /**
     * Keyed by page position 0 to 2, so getCount returns 3.
     */
    private val fragments = HashMap<Int, Fragment>()

    init {
        fragments[0] = PhotoBaseFragment.factory.newInstance("photo_id_front", oaMandatoryType)
        fragments[1] = PhotoBaseFragment.factory.newInstance("photo_id_back", oaMandatoryType)
        fragments[2] = PhotoBaseFragment.factory.newInstance("photo_selfie", oaMandatoryType)
    }

    /**
     * The pages are cleared in order 0, 1, 2, and a failed cast or call on one page skips the
     * pages after it; the error is only logged.
     */
    fun clearActiveCamera() {
        try {
            (fragments[0] as PhotoBaseFragment).popCameraFragment()
            (fragments[1] as PhotoBaseFragment).popCameraFragment()
            (fragments[2] as PhotoBaseFragment).popCameraFragment()
        } catch (e: Exception) {
            Log.e(logTag, "clearActiveCamera : ${e.message}")
        }
    }

    /**
     * Any position outside 0 to 2 falls back to the front label, so 5 gives "oa_idcard_front".
     */
    fun getOaPhotoType(position : Int) : String{
        val screenName = when (position) {
            0 -> "oa_idcard_front"
            1 -> "oa_idcard_back"
            2 -> "oa_idcard_selfie"
            else -> "oa_idcard_front"
        }

        return screenName
    }

    override fun getCount(): Int = fragments.size

    /**
     * The !! throws for any position without an entry, so only 0 to 2 are valid.
     */
    override fun getItem(position: Int): Fragment = fragments[position]!!

    /**
     * FragmentPagerAdapter can reuse a fragment it finds by tag instead of calling getItem, for
     * example after recreation. Storing the returned instance keeps the map pointing at the
     * attached page.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }
}
