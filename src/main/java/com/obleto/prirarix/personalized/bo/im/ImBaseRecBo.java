package com.obleto.prirarix.personalized.bo.im;

import java.io.Serializable;

/**
 * Base of the message bodies received over the live room's IM channel.
 */
public class ImBaseRecBo implements Serializable {
}
