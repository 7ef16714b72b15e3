// Plain stand-in for the KuKlu SDK: only the members this app calls.
package com.kuklu.nativeads;

import standin.ImageFetcher;

public class NativeImageHelper extends ImageFetcher {
}
