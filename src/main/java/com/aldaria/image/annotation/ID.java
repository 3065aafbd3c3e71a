/*
 * Marks a field as the primary key, with a required flag telling whether the key auto-increments;
 * runtime retention keeps it readable by reflection.
 */
package com.aldaria.image.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键
 * 使用在成员变量上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ID {
	public boolean autoincrement();
}
