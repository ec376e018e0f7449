/*
 * Empty serializable base type with a fixed serialVersionUID for a stable serialized form.
 */
package com.tx.txscbz.bean;

import java.io.Serializable;

public class BaseYS implements Serializable {

	private static final long serialVersionUID = -5530706501533687999L;

}
