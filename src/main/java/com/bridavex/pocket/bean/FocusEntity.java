package com.bridavex.pocket.bean;

/**
 * 关注的医生
 */
public class FocusEntity extends DoctorEntity {
}
