// Stand-in for the Matisse media picker's image loader hook (com.zhihu.matisse, not served by the registry): the system picker draws its own thumbnails, so callers only hand one over.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
