// Plain stand-in for the MoPub SDK: only the members this app calls.
package com.mopub.nativeads;

import standin.ImageFetcher;

public class NativeImageHelper extends ImageFetcher {
}
