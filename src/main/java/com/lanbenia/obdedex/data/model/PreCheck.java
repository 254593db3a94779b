/*
 * Response extending AbstractBaseData with two integer flags. They are exposed both raw and as
 * booleans that are true only for exactly 1; any other value reads as false.
 */
package com.lanbenia.obdedex.data.model;

public class PreCheck extends AbstractBaseData {

    // 1-通过，0-失败
    private int pass;

    // 0-未注册，1-已注册
    private int register;

    public int getPass() {
        return pass;
    }

    public int getRegister() {
        return register;
    }

    public boolean isPass() {
        return pass == 1;
    }

    // 0-未注册，1-已注册
    public boolean isRegister() {
        return register == 1;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public void setRegister(int register) {
        this.register = register;
    }
}
