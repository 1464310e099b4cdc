package com.melbenix.cli.module.qianbao;

/**
 * A bill row of the wallet list; the list shows no field of it yet.
 */
public class QianBaoBean {
}
