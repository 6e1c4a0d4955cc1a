package com.prirarix.obleto.bo;

import java.io.Serializable;

public class BaseObject implements Serializable {
}
