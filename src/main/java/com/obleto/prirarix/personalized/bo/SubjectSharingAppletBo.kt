/*
 * Network response wrapper whose data holds applet sharing info, possibly null.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class SubjectSharingAppletBo : BaseYJBo() {
    var data: SubjectSharingAppletInfo? = null
}
