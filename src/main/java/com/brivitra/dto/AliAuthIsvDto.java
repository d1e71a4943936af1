/*
 * Adds no fields to IsvDto; it keeps the same id and name.
 */
package com.brivitra.dto;

public class AliAuthIsvDto extends IsvDto {
}
