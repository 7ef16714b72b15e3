// Plain stand-in for the MoPub SDK: only the members this app calls.
package com.mopub.nativeads;

import standin.NativeRendering;

public class NativeRendererHelper extends NativeRendering {
}
