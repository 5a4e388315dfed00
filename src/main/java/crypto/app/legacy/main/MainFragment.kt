package crypto.app.legacy.main

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.camera.logo.ProfileStore
import app.drawer.DrawerItemSelectionListener
import app.drawer.DrawerProfileBinder
import app.drawer.FloatingMenuViewModel
import app.drawer.FloatingMenuViewModel.FloatingMenuEvent
import com.github.clans.fab.FloatingActionMenu
import app.ui.base.BaseFragment
import com.biokoda.biocoded.R
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import crypto.app.legacy.calllog.CallLogFragment
import crypto.app.legacy.chat.main.ChatsFragment
import crypto.app.legacy.contacts.main.ContactsMainFragment
import unnamed.MainNavClickListener

/**
 * The signed-in home, start of the main graph: chats, contacts and calls as tabs (the activity's
 * extra "mainTab" picks one) and a drawer with the profile, favourites, QR code, settings, about and logout.
 * A tab posts its floating menu (FloatingMenuViewModel.createFloatingMenu) when its view is made; the
 * home shows the menu of the tab on screen, with that tab's buttons.
 */
class MainFragment : BaseFragment(R.layout.crypto_fragment_main) {
    private val menuModel: FloatingMenuViewModel by activityViewModels()
    lateinit var drawerLayout: DrawerLayout
    lateinit var drawerHeaderImg: ImageView
    lateinit var drawerHeaderUserName: TextView
    lateinit var drawerHeaderEmail: TextView
    private lateinit var pager: ViewPager2
    private lateinit var fabMenu: FloatingActionMenu
    /** The menu each tab fragment posted with its view, and the last event seen when a tab's view was made. */
    private val tabMenus = HashMap<Fragment, FloatingMenuEvent.CreateFloatingMenu>()
    private var seenEvent: FloatingMenuEvent? = null

    fun getViewModel(): FloatingMenuViewModel = menuModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        seenEvent = menuModel.floatingMenuEvents.value
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // a menu set while this tab's view was made is the tab's own
                val event = menuModel.floatingMenuEvents.value
                if (event !== seenEvent && event is FloatingMenuEvent.CreateFloatingMenu) tabMenus[f] = event
                seenEvent = event
                showTabMenu()
            }
        }, false)
    }

    /** The shown tab's menu: its buttons, visible when the tab asked for it. */
    private fun tabMenu() = tabMenus[childFragmentManager.findFragmentByTag("f" + pager.currentItem)]

    private fun showTabMenu() {
        fabMenu.removeAllMenuButtons()
        tabMenu()?.buttons?.forEach { fabMenu.addMenuButton(it) }
        fabMenu.visibility = if (tabMenu()?.show == true) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawerLayout = view.findViewById(R.id.drawer_layout)
        pager = view.findViewById(R.id.main_pager)
        fabMenu = view.findViewById(R.id.main_fab_menu)
        tabMenus.clear()
        // tied to the view: a pager of an earlier view must not drop (clean up) the tab fragments this view's pager shows again
        pager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount() = 3

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> ChatsFragment()
                1 -> ContactsMainFragment()
                else -> CallLogFragment()
            }
        }
        val titles = intArrayOf(R.string.crypto_main_tab_chats, R.string.crypto_title_contacts_fragment, R.string.crypto_main_tab_calls)
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.main_tabs), pager) { tab, position -> tab.setText(titles[position]) }.attach()
        if (savedInstanceState == null) pager.setCurrentItem(requireActivity().intent.getIntExtra("mainTab", 0), false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showTabMenu()
        })
        menuModel.floatingMenuEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is FloatingMenuEvent.HideFloatingMenu -> fabMenu.visibility = View.GONE
                is FloatingMenuEvent.ShowFloatingMenu -> if (tabMenu()?.show == true) fabMenu.visibility = View.VISIBLE
                is FloatingMenuEvent.CollapseFloatingMenu -> fabMenu.close(true)
                else -> {}
            }
        }
        view.findViewById<View>(R.id.main_menu_button).setOnClickListener(MainNavClickListener(1, this))

        val navigation = view.findViewById<NavigationView>(R.id.main_navigation)
        navigation.setNavigationItemSelectedListener(DrawerItemSelectionListener(this))
        val header = navigation.getHeaderView(0)
        drawerHeaderImg = header.findViewById(R.id.drawer_header_img)
        drawerHeaderUserName = header.findViewById(R.id.drawer_header_name)
        drawerHeaderEmail = header.findViewById(R.id.drawer_header_email)
        header.findViewById<View>(R.id.drawer_settings).setOnClickListener(MainNavClickListener(2, this))
        header.findViewById<View>(R.id.drawer_about).setOnClickListener(MainNavClickListener(4, this))
        header.findViewById<View>(R.id.drawer_logout).setOnClickListener(MainNavClickListener(5, this))
        ProfileStore().fetchProfile(requireContext(), DrawerProfileBinder(this))
    }

    override fun createIntentFilter(): IntentFilter? = null

    override fun onAction(action: String, intent: Intent?) {
    }

    companion object {
        @JvmStatic
        fun getDrawerLayout(fragment: MainFragment): DrawerLayout = fragment.drawerLayout
    }
}
