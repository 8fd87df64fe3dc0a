create table s_userinfo (id varchar(50) primary key, role_id varchar(50), department_id varchar(50));
create table s_role (id varchar(50) primary key);
create table s_module (id varchar(50) primary key, name varchar(200));
create table s_operate (id varchar(50) primary key, module_id varchar(50), class_name varchar(200), method_name varchar(200));
create table s_role_operate (id varchar(50) primary key, role_id varchar(50), operate_id varchar(50), datatype_type varchar(10), s_id_array varchar(4000), sql_content varchar(4000), s_id_type varchar(10));
create table s_log (user_id varchar(50), type varchar(50), class_name varchar(200), method_name varchar(200), method_parameter varchar(4000), operate_time timestamp);
