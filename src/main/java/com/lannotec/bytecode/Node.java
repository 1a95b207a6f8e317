package com.lannotec.bytecode;

import com.lannotec.io.MemberRef;

/** A node recorded by a writer: its owner, its name and its access value. */
public class Node {
    public MemberRef owner;
    public final MemberRef name;
    public int access;

    public Node(MemberRef owner, MemberRef name, int access) {
        this.owner = owner;
        this.name = name;
        this.access = access;
    }
}
