// Plain stand-in for the KuKlu SDK: only the members this app calls.
package com.kuklu.nativeads;

import standin.NativeRendering;

public class NativeRendererHelper extends NativeRendering {
}
