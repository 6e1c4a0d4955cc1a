/*
 * Holds a list of VideoDetailNumBo records as data, extending BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class VideoDetailNumRes(val data: List<VideoDetailNumBo>) : BaseYJBo()
