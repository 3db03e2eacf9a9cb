package app.renlano.base

import androidx.fragment.app.Fragment

/**
 * Common base of the app's map screens.
 */
open class BaseFragment : Fragment()
