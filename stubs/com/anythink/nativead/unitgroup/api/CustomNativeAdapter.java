package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

/**
 * Stand-in for the TopOn/AnyThink ad SDK (not served by any registry; ads are not rebuilt): base
 * of a custom native ad adapter.
 */
public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
