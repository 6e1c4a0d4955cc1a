// Stand-in for the Matisse media picker's Glide image loader (com.zhihu.matisse, not served by the registry): the engine callers hand to the picker; the system picker needs no loader.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
