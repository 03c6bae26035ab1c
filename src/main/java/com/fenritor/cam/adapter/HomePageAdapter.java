/*
 * Supplies the four home-screen pages (camera, video, photo and about) to a ViewPager-style pager,
 * with tab titles taken from string resources. Each position maps to one fragment type, and the
 * page count equals the number of titles.
 */
package com.fenritor.cam.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenritor.cam.R;
import com.fenritor.cam.ui.frag.HomeAboutFrag;
import com.fenritor.cam.ui.frag.HomeDevFrag;
import com.fenritor.cam.ui.frag.HomePicFrag;
import com.fenritor.cam.ui.frag.HomeVidFrag;
import com.belrovo.framework.base.BaseApp;

public class HomePageAdapter extends FragmentPagerAdapter {
    /**
     * Titles are resolved once, when the adapter is built, through the app context. Their order
     * must match the positions in getItem.
     */
    String[] tabNames = {BaseApp.context().getString(R.string.str_camera), BaseApp.context().getString(R.string.str_video),
            BaseApp.context().getString(R.string.str_photo), BaseApp.context().getString(R.string.title_about) };

    private HomeDevFrag fragDev;
    private HomeVidFrag fragVid;
    private HomePicFrag fragPic;
    private HomeAboutFrag fragAbout;

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return fragDev=new HomeDevFrag();
            case 1:
                return fragVid=new HomeVidFrag();
            case 2:
                return fragPic=new HomePicFrag();
            case 3:
                return fragAbout=new HomeAboutFrag();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabNames.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabNames[position];
    }

}
