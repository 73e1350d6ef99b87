package com.velsaza.wathiqapp.util;

import android.support.design.widget.BottomSheetDialogFragment;

/**
 * The bottom sheet that Home opens for contacting support.
 */
public class SupportBottomSheetDialog extends BottomSheetDialogFragment {
}
