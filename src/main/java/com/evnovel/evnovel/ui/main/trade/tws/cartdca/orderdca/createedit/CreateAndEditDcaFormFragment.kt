package com.evnovel.evnovel.ui.main.trade.tws.cartdca.orderdca.createedit

import android.os.Bundle
import android.view.MenuInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateAndEditDcaFormFragment : Fragment() {

    internal val viewModel by viewModels<CreateAndEditDcaFormViewModel>()
    internal val permissionViewModel by viewModels<PermissionViewModel>()
    internal val navArgs: CreateAndEditDcaFormFragmentArgs by navArgs()

    /**
     * Created once per fragment instance, so the same adapter serves every view this fragment
     * creates.
     */
    protected val fundDetailAdapter: FundDetailAdapter = AdapterFactory.invoke()
    protected var currentMenu: android.view.Menu? = null

    object AdapterFactory : () -> FundDetailAdapter {
        override fun invoke() = FundDetailAdapter()
    }

    object EmptyAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Registered as a property so it happens before the fragment starts, as the Activity Result
     * API requires. Only RESULT_OK goes on to authenticationSuccess, and any other result is
     * ignored.
     */
    private val authenticationHandler = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        run {
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                authenticationSuccess(result.data)
            }
        }
    }

    /**
     * Handles results the same way as the other launcher, and both end in authenticationSuccess.
     */
    private val pinCodeAuthenticationHandler =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            run {
                if (result.resultCode == AppCompatActivity.RESULT_OK) {
                    authenticationSuccess(result.data)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bottom navigation is only attached when hosted by MainActivity, and onDestroy releases
        // it.
        if (activity is MainActivity) setBottomNavigationView(
            (activity as MainActivity)
                .findViewById(R.id.nav_view)
        )
    }

    override fun onResume() {
        super.onResume()
        // EmptyAction is a no-op callback.
        clearBottomNavigationItemSelection(EmptyAction)
        changeTitleBar("")
        addOrRemoveExitMenu()
    }

    override fun onDestroy() {
        super.onDestroy()
        setBottomNavigationToNull()
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        // Kept so the exit item can be added or removed later, outside this callback.
        currentMenu = menu
        inflater.inflate(R.menu.top_bar_menu_exit, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: android.view.Menu) {
        addOrRemoveExitMenu()
        super.onPrepareOptionsMenu(menu)
    }
}
