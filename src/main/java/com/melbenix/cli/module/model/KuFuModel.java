package com.melbenix.cli.module.model;

/**
 * Answer of the unused ApiService.getKf; no caller reads it.
 */
public class KuFuModel {
}
